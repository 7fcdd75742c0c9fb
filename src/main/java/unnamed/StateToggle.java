package unnamed;

/**
 * A two-state flag that a deferred action switches.
 */
public final class StateToggle {
    public boolean state;

    public final void setState(boolean state) {
        this.state = state;
    }
}
