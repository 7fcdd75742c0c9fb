package unnamed;

/**
 * Takes one object, e.g. a task to subscribe.
 */
public interface TaskConsumer {
    void accept(Object obj);
}
