/*
 * Builds a typeface from a family with an explicit weight and italic flag.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceUtils {
    // API 28
    public static Typeface withWeight(Typeface family, int weight, boolean italic) {
        return Typeface.create(family, weight, italic);
    }
}
