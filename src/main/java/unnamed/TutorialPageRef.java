package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialMovePageView;

/**
 * The move tutorial page whose animations restart once its finger animation has ended.
 */
public final class TutorialPageRef {
    public final MouseTutorialMovePageView page;

    public TutorialPageRef(MouseTutorialMovePageView page) {
        this.page = page;
    }
}
