package unnamed;

/**
 * A preset colour of the simple colour picker and its label.
 */
public final class ColorSwatch {
    public final int color;
    public final String label;

    public ColorSwatch(int color, String label) {
        this.color = color;
        this.label = label;
    }
}
