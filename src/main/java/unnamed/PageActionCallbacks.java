package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Callbacks around a page action; onTimeout receives a duration in ms.
 */
public interface PageActionCallbacks {
    public void onAttach(Activity activity, DownloadItem item);
    public void onTimeout(long ms);
    public void onPageAction(DownloadRequestInfo info, PuffinPage page, Activity activity);
}
