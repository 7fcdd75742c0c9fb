package unnamed;

/** Posted when the number of tabs changes. */
public final class TabCountChangedEvent {
    public final int oldCount;
    public final int newCount;

    public TabCountChangedEvent(int oldCount, int newCount) {
        this.oldCount = oldCount;
        this.newCount = newCount;
    }
}
