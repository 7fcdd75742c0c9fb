package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Block on a site's permission request: the refusal is stored for the host (for the session only
 * in incognito) and the page is answered 1 for every requested type.
 */
public final class PageDialogClickListener implements DialogInterface.OnClickListener {
    public final int[] results;
    public final int position;
    public final PuffinPage page;
    public final String title;
    public final String url;

    public PageDialogClickListener(PuffinPage puffinPage, String str, String str2, int i, int[] iArr) {
        this.page = puffinPage;
        this.url = str;
        this.title = str2;
        this.position = i;
        this.results = iArr;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PuffinPage puffinPage = this.page;
        boolean z = puffinPage.incognito;
        String str = this.url;
        String str2 = this.title;
        // Which button was pressed is ignored; every click stores false and sends result code 1
        // for the stored request id.
        puffinPage.browserClient.setSitePermission(z, str, str2, false);
        puffinPage.respondPermissions(this.position, 1, this.results);
    }
}
