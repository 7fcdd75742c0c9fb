package unnamed;

import android.view.MenuItem;

/**
 * The framework item is wrapped by the adapter before it reaches the delegate. The delegate's
 * return value is passed back unchanged, so the delegate decides whether the expand or collapse
 * goes ahead.
 */
public final class MenuItemExpandListener implements MenuItem.OnActionExpandListener {
    public final MenuItemAdapter menuItemWrapper;
    public final MenuItem.OnActionExpandListener delegate;

    public MenuItemExpandListener(MenuItemAdapter adapter, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.menuItemWrapper = adapter;
        this.delegate = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(this.menuItemWrapper.wrap(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(this.menuItemWrapper.wrap(menuItem));
    }
}
