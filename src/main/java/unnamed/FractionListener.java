package unnamed;

/**
 * Takes the fraction of an animation on each frame.
 */
public interface FractionListener {
    void onFraction(float fraction);
}
