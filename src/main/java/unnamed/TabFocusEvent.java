package unnamed;

/** Posted on the activity's bus before a tab takes the focus (reason 21: it became the active tab). */
public final class TabFocusEvent {
    public final int reason;

    public TabFocusEvent(int reason) {
        this.reason = reason;
    }
}
