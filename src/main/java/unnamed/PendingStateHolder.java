package unnamed;

/**
 * An owner of a PendingState whose processing is deferred to a DeferredAction (kind 1).
 */
public final class PendingStateHolder {
    public final PendingState state = new PendingState();
}
