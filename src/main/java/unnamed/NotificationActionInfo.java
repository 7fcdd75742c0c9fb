package unnamed;

/**
 * A media notification button: icon, label and the service action it sends.
 */
public final class NotificationActionInfo {
    public final int icon;
    public final String title;
    public final String intentAction;

    public NotificationActionInfo(int icon, String title, String intentAction) {
        this.icon = icon;
        this.title = title;
        this.intentAction = intentAction;
    }
}
