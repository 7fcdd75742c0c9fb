package unnamed;

/**
 * Acts on a state with the help it was given.
 */
public final class StateActor {
    public final BaseState state;
    public final UploadHelper helper;

    public StateActor(BaseState state, UploadHelper helper) {
        this.state = state;
        this.helper = helper;
    }
}
