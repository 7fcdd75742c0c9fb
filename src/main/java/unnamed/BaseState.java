package unnamed;

import java.util.List;

/**
 * A state made of entries, the current one, an amount, a finished flag and the actor that moves it
 * on.
 */
public abstract class BaseState {
    public Object current;
    public float amount;
    public List entries;
    public boolean finished;
    public StateActor actor;
}
