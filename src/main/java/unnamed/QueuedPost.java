package unnamed;

/**
 * An event waiting in a PostQueue to be delivered.
 */
public final class QueuedPost {
    public final Object event;

    public QueuedPost(Object event) {
        this.event = event;
    }
}
