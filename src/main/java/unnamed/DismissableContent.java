package unnamed;

/**
 * What the cancel button of a page's upload progress does.
 */
public interface DismissableContent {
    void cancel();
}
