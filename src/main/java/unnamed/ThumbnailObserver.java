/*
 * Hands a thumbnail lookup's outcome to a waiting thread: onSuccess stores the bitmap, onError
 * stores the throwable, and either one counts the latch down so the waiter wakes and reads
 * whichever reference was set.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives a thumbnail lookup's bitmap or error for a thread that waits on the latch.
 */
public final class ThumbnailObserver extends DeliveryTask {
    public final AtomicReference<Bitmap> result;
    public final CountDownLatch latch;
    public final AtomicReference<Throwable> error;

    public ThumbnailObserver(AtomicReference<Bitmap> result, CountDownLatch latch, AtomicReference<Throwable> error) {
        this.result = result;
        this.latch = latch;
        this.error = error;
    }

    @Override
    public final void onSuccess(Object value) {
        // Set before countDown, so a thread released from await sees the value.
        result.set((Bitmap) value);
        latch.countDown();
    }

    @Override
    public final void onError(Throwable throwable) {
        error.set(throwable);
        latch.countDown();
    }
}
