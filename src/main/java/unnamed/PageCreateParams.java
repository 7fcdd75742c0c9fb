package unnamed;

import android.app.Activity;

/**
 * What a new PuffinPage is built with: its activity, the activity's page listener, its page id (-1
 * lets the engine choose), whether it opens in the foreground, and whether it is incognito.
 */
public final class PageCreateParams {
    public final Activity activity;
    public final TabPageListener listener;
    public final int pageId;
    public final boolean foreground;
    public final boolean incognito;

    public PageCreateParams(Activity activity, TabPageListener listener, int pageId, boolean foreground,
            boolean incognito) {
        this.activity = activity;
        this.listener = listener;
        this.pageId = pageId;
        this.foreground = foreground;
        this.incognito = incognito;
    }
}
