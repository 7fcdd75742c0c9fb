package unnamed;

import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Scheduler;
import rx.SingleSubscriber;

/**
 * Fetches the image a page names (kind 0: its favicon, with the page as referrer) and gives it as a
 * Bitmap; a failed fetch or an undecodable image is an error.
 */
public final class SnapshotTask implements AsyncSource {
    private static OkHttpClient sClient;

    public final String pageUrl;
    public final int kind;
    public final String imageUrl;

    public SnapshotTask(String pageUrl, int kind, String imageUrl) {
        this.pageUrl = pageUrl;
        this.kind = kind;
        this.imageUrl = imageUrl;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** The fetch runs on the I/O scheduler. */
    @Override
    public void call(SingleSubscriber<? super Object> subscriber) {
        Scheduler.Worker worker = RxSchedulers.getInstance().ioScheduler.createWorker();
        subscriber.add(worker);
        worker.schedule(() -> fetch(subscriber));
    }

    private void fetch(SingleSubscriber<? super Object> subscriber) {
        Request request = new Request.Builder().url(this.imageUrl).header("Referer", this.pageUrl).build();
        try (Response response = client().newCall(request).execute()) {
            byte[] bytes = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
            Object bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("No image at " + this.imageUrl + " (HTTP " + response.code() + ")");
            }
            subscriber.onSuccess(bitmap);
        } catch (IOException | IllegalArgumentException e) {
            subscriber.onError(e);
        }
    }
}
