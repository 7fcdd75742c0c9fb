package unnamed;

/**
 * Told when the user leaves the mouse tutorial from its last page.
 */
public interface TutorialListener {
    void onTutorialFinished();
}
