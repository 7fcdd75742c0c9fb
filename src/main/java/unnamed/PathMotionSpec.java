package unnamed;

/**
 * A transition's propagation (androidx TransitionPropagation): adds to captured values what is
 * needed to delay each view by its place in the scene.
 */
public abstract class PathMotionSpec {
    public abstract void captureValues(CapturedValues values);
}
