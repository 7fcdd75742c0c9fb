package unnamed;

/**
 * A window insets animation: the inset types it moves, its duration and how far it has got.
 */
public abstract class AnimationImpl {
    public abstract int getTypeMask();

    public abstract long getDurationMillis();

    public abstract float getInterpolatedFraction();

    public abstract void setFraction(float fraction);
}
