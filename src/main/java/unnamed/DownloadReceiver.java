package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands PuffinDownloadService's broadcasts to an observer. The service sends the state as an
 * ordinal; observers get the 1-based code, and a finished download (2 or 3) is then removed.
 */
public final class DownloadReceiver extends BroadcastReceiver {
    public final DownloadObserver observer;

    public DownloadReceiver(DownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra("downloadId", -1);
        String event = intent.getStringExtra("eventName");
        if ("didUpdate".equals(event)) {
            int state = ConstantUtils.fromOrdinal(intent.getIntExtra("state", 0));
            observer.onDownloadProgress(state, id, intent.getLongExtra("currentSize", 0), intent.getLongExtra("totalSize", 0));
            if (state == 2 || state == 3) {
                observer.removeDownload(id);
            }
        } else if ("willResumeInterrupted".equals(event)) {
            observer.onDownloadStarted(id, intent.getParcelableExtra("request"));
        }
    }
}
