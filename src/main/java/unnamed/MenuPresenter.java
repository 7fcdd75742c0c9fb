package unnamed;

import android.content.Context;
import android.os.Parcelable;

/**
 * Operations a menu calls to show, expand and collapse items and to save and restore presenter
 * state.
 */
public interface MenuPresenter {

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    void initForContext(Context context, MenuModel menu);

    void setCallback(MenuPresenterCallback cb);

    boolean expandItem(MenuItemModel item);

    boolean collapseItem(MenuItemModel item);

    int getId();

    Parcelable saveState();

    void restoreState(Parcelable state);

    boolean onSubMenuSelected(SubMenuModel subMenu);

    void setCloseOnSubmenu(boolean cos);

    boolean isMenuVisible();
}
