/*
 * Holds two static attribute-ID arrays, each in ascending order; if they are passed to
 * obtainStyledAttributes, which needs sorted arrays, new IDs must keep that order.
 */
package unnamed;

public abstract class ThemeAttrIds {
    public static final int[] styleableAttrs = {
            2130968623, 2130968624, 2130968957, 2130968958, 2130968959, 2130969063, 2130969064,
            2130969209, 2130969379, 2130969576, 2130969577, 2130969578
    };
    public static final int[] optionAttrs = {
            2130969224, 2130969275, 2130969276, 2130969277, 2130969286, 2130969287, 2130969288,
            2130969289, 2130969291, 2130969295
    };
    
}
