package unnamed;

/** Posted on the activity's bus about a tab: kind 14 its history changed, 15 it is closing. */
public final class TabEvent {
    public final int kind;

    public TabEvent(int kind) {
        this.kind = kind;
    }
}
