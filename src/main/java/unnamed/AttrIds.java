/*
 * Holds two fixed int arrays, one of two values and one of seven, filled once by the static
 * initializer when the class loads.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] ATTRS_SET_ONE;
    public static final int[] ATTRS_SET_TWO;

    static {
        int[] iArr = new int[2];
        iArr[0] = 2130969213;
        iArr[1] = 2130969631;
        ATTRS_SET_ONE = iArr;
        ATTRS_SET_TWO = new int[]{16842931, 2130969225, 2130969226, 2130969227,
                2130969272, 2130969284, 2130969285};
    }
}
