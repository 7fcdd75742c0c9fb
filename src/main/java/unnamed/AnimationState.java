package unnamed;

/**
 * The ring of a progress spinner: the arc drawn (start and end trim as fractions of a turn, and
 * rotation) and the colour, which cycles through colors.
 */
public final class AnimationState {
    public final int[] colors;
    public int colorIndex;
    public int color;
    public float startTrim;
    public float endTrim;
    public float rotation;

    public AnimationState(int... colors) {
        this.colors = colors;
        this.color = colors[0];
    }
}
