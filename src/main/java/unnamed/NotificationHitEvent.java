package unnamed;

/** A notification was tapped; tag is the notification's tag ("CH:" + model for the start page's). */
public final class NotificationHitEvent {
    public String tag;
}
