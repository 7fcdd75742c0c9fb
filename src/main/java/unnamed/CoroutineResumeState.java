/*
 * Exceptional completion holding a cause and a handled flag, plus a resumed flag meant for atomic
 * updates.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;

public final class CoroutineResumeState extends ExceptionalCompletion {

    /**
     * Works only because _resumed is a volatile int field declared in this class.
     */
    public final static AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CoroutineResumeState.class, "_resumed");

    public CoroutineResumeState(Continuation delegate, Throwable cause, boolean handled) {
        super(handled, cause);
    }

    private volatile int _resumed = 0;
}
