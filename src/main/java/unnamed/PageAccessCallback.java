/*
 * Turns the results of a permission request into a grant or denial, sent back to the page for one
 * tab along with the stored ids.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public final class PageAccessCallback implements PermissionResultCallback {
    public final PuffinPage page;
    public final int[] ids;
    public final int tabId;

    public PageAccessCallback(PuffinPage page, int tabId, int[] ids) {
        this.page = page;
        this.tabId = tabId;
        this.ids = ids;
    }

    @Override
    public final void onResultsReceived(int[] permissions) {
        boolean accessGranted = true;
        // Access is granted only when at least one result exists and the first one is 0. An empty
        // array, or any other first value, sends 2 instead of 0.
        if (permissions.length <= 0 || permissions[0] != 0) {
            accessGranted = false;
        }

        int result = accessGranted ? 0 : 2;
        PuffinPage puffinPage = PuffinPage.activePage;
        this.page.respondPermissions(this.tabId, result, this.ids);
    }
}
