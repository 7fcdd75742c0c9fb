package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenvoro.puffinCloudBrowser.R;

/**
 * Covers a page while a chosen file is sent to it: the progress and a cancel button.
 */
public final class UploadProgressView extends FrameLayout {
    public DismissableContent cancelListener;

    public UploadProgressView(Context context) {
        super(context);
    }

    public final void setOnCancelListener(DismissableContent listener) {
        this.cancelListener = listener;
    }

    public final void cancel() {
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    public final void setProgress(int percent) {
        ((ProgressBar) findViewById(R.id.upload_progress)).setProgress(percent);
    }
}
