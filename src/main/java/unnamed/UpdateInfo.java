package unnamed;

/**
 * The progress passed to ProgressCallbacks.onUpdate.
 */
public interface UpdateInfo {
}
