/*
 * Immutable pair of a measured width and height, fixed at construction.
 */
package unnamed;

public final class MeasureOutcome {
    public final int width;
    public final int height;

    public MeasureOutcome(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
