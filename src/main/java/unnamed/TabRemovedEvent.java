package unnamed;

/**
 * A tab was closed; position is where it stood in the tab list.
 */
public final class TabRemovedEvent {
    public final int position;

    public TabRemovedEvent(int position) {
        this.position = position;
    }
}
