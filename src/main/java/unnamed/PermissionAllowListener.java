package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Allow on a site's permission request: the decision is stored for the host, then the page is
 * answered 0 (granted), or, when Android permissions are needed, after the system asked for them.
 */
public final class PermissionAllowListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String host;
    public final String permissionType;
    public final String[] androidPermissions;
    public final int requestId;
    public final int[] types;

    public PermissionAllowListener(PuffinPage page, String host, String permissionType, String[] androidPermissions, int requestId, int[] types) {
        this.page = page;
        this.host = host;
        this.permissionType = permissionType;
        this.androidPermissions = androidPermissions;
        this.requestId = requestId;
        this.types = types;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        page.browserClient.setSitePermission(page.incognito, host, permissionType, true);
        if (androidPermissions != null) {
            PermissionRequester.request(page.activity, androidPermissions, new PageAccessCallback(page, requestId, types));
        } else {
            page.respondPermissions(requestId, 0, types);
        }
    }
}
