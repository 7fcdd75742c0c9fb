package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A site's permission request dismissed without an answer: the page is answered 2 and nothing is
 * stored.
 */
public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinPage page;
    public final int requestId;
    public final int[] types;

    public PermissionCancelListener(PuffinPage page, int requestId, int[] types) {
        this.page = page;
        this.requestId = requestId;
        this.types = types;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        page.respondPermissions(requestId, 2, types);
    }
}
