package unnamed;

/**
 * Event: The start page asked to buy a subscription.
 */
public final class PurchaseSubscriptionEvent {
}
