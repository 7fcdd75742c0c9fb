package unnamed;

/**
 * Told by a SelectionPopupController when the page's view moved or was resized, so that the
 * selection popup is placed again.
 */
public interface ViewListener {
    void showSelectionPopup();
}
