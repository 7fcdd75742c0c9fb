/*
 * Contract for presenting a MenuBuilder. An implementation is set up for a context and menu,
 * expands and collapses items, handles submenu selection, is told when menus close, and saves and
 * restores its state as a Parcelable identified by getId.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    void initForContext(Context context, MenuBuilder menu);

    void setCallback(androidx.appcompat.view.menu.MenuPresenter.Callback cb);

    boolean expandItem(MenuItemImpl item);

    boolean collapseItem(MenuItemImpl item);

    int getId();

    Parcelable saveState();

    void restoreState(Parcelable state);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    void setCloseOnSubmenu(boolean cos);

    boolean isMenuVisible();
}
