/*
 * Callable whose call returns a ResultSource built around a new TimeoutException.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class TimeoutCallable implements Callable {
    @Override
    public final Object call() {
        return new ResultSource(new TimeoutException());
    }
}
