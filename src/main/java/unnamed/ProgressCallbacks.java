package unnamed;

/**
 * Told when a piece of work begins, ends, is cancelled or makes progress.
 */
public interface ProgressCallbacks {
    void onBegin();

    void onEnd();

    void onCancel();

    void onUpdate(UpdateInfo info);
}
