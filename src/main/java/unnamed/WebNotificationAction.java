package unnamed;

/** How the engine handles web notification clicks; kind 3 reports them back to the page's site. */
public final class WebNotificationAction {
    public final int kind;

    public WebNotificationAction(int kind) {
        this.kind = kind;
    }
}
