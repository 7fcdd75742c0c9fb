/*
 * Holds three fixed attribute-ID arrays, filled once in the static initializer: four for colours,
 * five for shapes and one for an icon.
 */
package unnamed;

public abstract class ChipAttrs {

    public static final int[] colorAttrs;
    public static final int[] iconAttrs;
    public static final int[] shapeAttrs;

    static {
        int[] colors = {2130969858, 2130969859, 2130969861, 2130969864};
        colorAttrs = colors;
        int[] shapes = {2130969860, 2130969862, 2130969865, 2130969866, 2130969867};
        shapeAttrs = shapes;
        int[] icons = {2130969863};
        iconAttrs = icons;
    }
}
