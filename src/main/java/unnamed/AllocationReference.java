package unnamed;

import java.lang.ref.WeakReference;

/**
 * A connection's weak reference to an allocation using it, with the stack of the code that
 * started the call, reported if the allocation is leaked.
 */
public final class AllocationReference extends WeakReference<StreamAllocation> {
    public final Object callStack;

    public AllocationReference(StreamAllocation allocation, Object callStack) {
        super(allocation);
        this.callStack = callStack;
    }
}
