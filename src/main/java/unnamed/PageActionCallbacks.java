package unnamed;

import android.app.Activity;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The app's handler of downloads to this device: onPageAction starts the one a page asked for,
 * onAttach opens a finished one, onTimeout cancels one by its download id.
 */
public interface PageActionCallbacks {
    public void onAttach(Activity activity, DownloadItem item);
    public void onTimeout(long downloadId);
    public void onPageAction(DownloadRequestInfo info, PuffinPage page, Activity activity);
}
