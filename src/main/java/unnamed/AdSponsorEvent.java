package unnamed;

/**
 * Posted on the activity's EventBus when the engine reports that the shown page is a sponsored
 * (ad) page.
 */
public final class AdSponsorEvent {
}
