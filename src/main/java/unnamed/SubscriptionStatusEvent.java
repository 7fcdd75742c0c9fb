package unnamed;

/** The engine reported that the subscription became active (subscribed) or ended. */
public final class SubscriptionStatusEvent {
    public boolean subscribed;
}
