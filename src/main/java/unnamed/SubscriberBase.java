/*
 * Base for subscribers that hold back demand until a producer is set, then pass that demand on.
 * request() adds up counts while no producer exists and forwards them directly afterwards.
 * setProducer delegates to the parent when there is one and nothing was requested here; otherwise
 * it requests the stored amount, or an unbounded amount when nothing was stored. The composite of
 * subscriptions can be shared with the parent, so cancelling either one cancels the shared set.
 */
package unnamed;

import rx.Producer;

/**
 * Base subscriber that keeps the requested amount until a producer is set.
 */
public abstract class SubscriberBase
        implements Cancellable {
        
    public Producer producer;

    /**
     * Long.MIN_VALUE means nothing has been requested yet, which is distinct from an explicit
     * request of 0.
     */
    public long requested = Long.MIN_VALUE;

    public final SubscriberBase parent;

    public final CompositeCancellable subscriptions;
    
    public SubscriberBase() {
        this(null, false);
    }
    
    public SubscriberBase(SubscriberBase parent, boolean shareSubscriptions) {
        this.parent = parent;
        // The parent's composite is shared only when a parent exists; otherwise, including in the
        // no-argument constructor, a fresh one is created.
        this.subscriptions = (shareSubscriptions && parent != null) ? parent.subscriptions : new CompositeCancellable();
    }
    
    public abstract void onStart();
    
    public abstract void onError(Throwable error);
    
    public abstract void onNext(Object item);

    @Override
    public final boolean isCancelled() {
        return this.subscriptions.disposed;
    }

    @Override
    public final void cancel() {
        this.subscriptions.cancel();
    }

    public final void add(Cancellable s) {
        this.subscriptions.add2(s);
    }

    public final void request(long n) {
        // Negative counts are rejected, while a count of 0 is still recorded or forwarded.
        if (n < 0L) {
            throw new IllegalArgumentException("number requested cannot be negative: " + n);
        }
        
        Producer p;
        synchronized (this) {
            p = this.producer;
            if (p == null) {
                // No producer yet: accumulate, capping at Long.MAX_VALUE on overflow
                long r = this.requested;
                if (r == Long.MIN_VALUE) {
                    this.requested = n;
                } else {
                    // Example: a stored 5 plus request(3) stores 8, while Long.MAX_VALUE - 1 plus
                    // 10 wraps negative and is clamped to Long.MAX_VALUE.
                    r += n;
                    if (r < 0L) {
                        this.requested = Long.MAX_VALUE;
                    } else {
                        this.requested = r;
                    }
                }
                return;
            }
        }
        // The call runs outside the lock, so the producer's request does not execute while this
        // subscriber's monitor is held.
        p.request(n);
    }

    public void setProducer(Producer p) {
        long toRequest;
        boolean passToParent;
        synchronized (this) {
            // Reading the pending amount and installing the producer in one locked block means a
            // concurrent request() either adds to the stored amount before the swap or goes
            // straight to p.
            toRequest = this.requested;
            this.producer = p;
            SubscriberBase parent = this.parent;
            // Long.MIN_VALUE means nothing was requested yet
            passToParent = parent != null && toRequest == Long.MIN_VALUE;
        }
        if (passToParent) {
            // The parent receives the producer and makes the initial request itself.
            this.parent.setProducer(p);
        } else {
            if (toRequest == Long.MIN_VALUE) {
                // With no stored demand and no parent to defer to, the producer is asked for an
                // unbounded number of items.
                p.request(Long.MAX_VALUE);
            } else {
                p.request(toRequest);
            }
        }
    }
}
