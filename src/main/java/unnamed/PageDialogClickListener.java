package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Click handler that reports the dialog action and then returns the stored results.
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
        // Which button was pressed is ignored; every click reports false and sends result code 1
        // for the stored position.
        puffinPage.browserClient.reportDialogAction(z, str, str2, false);
        puffinPage.sendDialogResult(this.position, 1, this.results);
    }
}
