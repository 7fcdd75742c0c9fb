/*
 * Gives callers ZXing's one preallocated FormatException instead of building a new one each time.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class ParseExceptions {
    // ZXing's shared format exception
    public static FormatException instance() {
        return FormatException.getFormatInstance();
    }
}
