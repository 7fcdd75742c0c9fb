package unnamed;

public final class StateDispatcher {
    public TransitionObserver dispatcher;
    public LifecycleStage currentState;

    /**
     * While the callback runs, currentState holds the lower of the old stage and the target stage.
     * It becomes the target stage only after the callback returns.
     */
    public final void dispatchEvent(StageOwner stateChange, LifecycleTransition state) {
        LifecycleStage nextState = state.targetStage();
        LifecycleStage prevState = currentState;
        LifecycleStage newState = nextState.compareTo(prevState) < 0 ? nextState : prevState;
        this.currentState = newState;
        dispatcher.onTransition(stateChange, state);
        this.currentState = nextState;
    }
}
