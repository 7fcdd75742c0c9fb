/*
 * Passes each timeout call through to the IoTimeout held in delegate at the moment of the call and
 * returns its results unchanged.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

/**
 * A timeout whose settings are those of delegate; replacing delegate moves every later call to
 * the new one.
 */
public final class ForwardingIoTimeout extends IoTimeout {
    /**
     * Swapping this redirects later calls; settings already made on the old delegate stay with it
     * and are not copied over.
     */
    public IoTimeout delegate;

    public ForwardingIoTimeout(IoTimeout delegate) {
        this.delegate = delegate;
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        // Returns whatever the delegate returns, so chained calls continue on that object, which
        // need not be this wrapper.
        return delegate.timeout(timeout, unit);
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }
}
