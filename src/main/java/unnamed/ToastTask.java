package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast from the main thread; owner is the download controller whose context is used.
 */
public final class ToastTask implements Runnable {
    public final Object owner;
    public final int duration;
    public final String text;

    public ToastTask(Object owner, int duration, String text) {
        this.owner = owner;
        this.duration = duration;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText((Context) ((DownloadController) owner).first, text, duration).show();
    }
}
