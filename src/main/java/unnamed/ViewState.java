package unnamed;

/**
 * A weakly or directly held owner handed to a listener; for the mouse pad it is the MainView whose
 * active page gets the pointer.
 */
public final class ViewState {
    public final Object owner;

    public ViewState(Object owner) {
        this.owner = owner;
    }
}
