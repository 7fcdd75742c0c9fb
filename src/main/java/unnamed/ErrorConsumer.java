package unnamed;

import android.util.Log;

import rx.functions.Action1;

/** Logs an error that ends a background task whose result is optional, instead of crashing. */
public final class ErrorConsumer implements Action1<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void call(Throwable error) {
        Log.w("ErrorConsumer", "Background task failed", error);
    }
}
