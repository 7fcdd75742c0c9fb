/*
 * Five public static int arrays that hold fixed attribute id tables. The value 16843173 comes
 * first in both widthAttrs and dragAttrs. Java arrays can be changed, so a write to any element
 * would be seen by every reader.
 */
package unnamed;

public abstract class AttrIds2 {
    public static final int[] widthAttrs = {16843173, 16843551, 16844359, 2130968630, 2130969214};
    public static final int[] groupAttrs = {2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106,
            2130969107};
    public static final int[] iconAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969099, 2130969108,
            2130969109, 2130969110, 2130969823};
    public static final int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] dragAttrs = {16843173, 16844052};
}
