/*
 * While the observer runs, currentState is the lower of the event's target state and the previous
 * state, and afterwards it is the target. ON_RESUME from STARTED reads STARTED during the
 * callback, then RESUMED.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StateDispatcher {
    public LifecycleEventObserver dispatcher;
    public Lifecycle.State currentState;

    public final void dispatchEvent(LifecycleOwner stateChange, Lifecycle.Event state) {
        Lifecycle.State nextState = state.getTargetState();
        Lifecycle.State prevState = currentState;
        Lifecycle.State newState = nextState.compareTo(prevState) < 0 ? nextState : prevState;
        this.currentState = newState;
        dispatcher.onStateChanged(stateChange, state);
        this.currentState = nextState;
    }
}
