/*
 * Pairs a count with an untyped values slot that is read two ways. intern treats it as a char[][]
 * whose first size slots are kept sorted, and returns one stored array per distinct character
 * sequence, reusing an array from the InternedStrings table when one matches. toResult instead
 * treats it as a String and packs count and text into an OperationResult.
 */
package unnamed;

import java.util.Arrays;

import org.attoparser.util.TextUtil;

public final class CharArrayHolder {

    public int size;

    public Object values;

    // Returns a shared copy of the given chars, keeping the array sorted for binary search.
    public char[] intern(char[] chars, int start, int end) {
        // A hit returns the stored array; a miss returns -(insertion point) - 1, which is decoded
        // below.
        int index = TextUtil.binarySearch(true, (char[][]) values, 0, size, chars, start, end);
        if (index >= 0)    {
            return ((char[][]) values)[index];
        }
        // A full array grows by 20 slots first so the shift below has room; a full 20-slot array
        // becomes 40.
        if (this.size == ((char[][]) this.values).length) {
            char[][] array = new char[((char[][]) this.values).length + 20][];
            Arrays.fill(array, null);
            System.arraycopy(values, 0, array, 0, size);
            values = array;
        }
        int insertion = -(index + 1);
        char[][] common = InternedStrings.VALUES;
        if (common == null) {
            throw new IllegalArgumentException("Values array cannot be null");
        }
        int strIndex = TextUtil.binarySearch(true, common, 0, common.length, chars, start, end);
        char[] string;
        if (strIndex < 0) {
            char[] stringToIntern = new char[end];
            System.arraycopy(chars, start, stringToIntern, 0, end);
            string = stringToIntern;
        } else {
            string = common[strIndex];
        }
        char[][] target = (char[][]) values;
        // Shifting the tail one slot right keeps the order: inserting at 2 among 5 entries moves
        // entries 2 to 4 into slots 3 to 5.
        System.arraycopy(target, insertion, target, insertion + 1, size - insertion);
        ((char[][]) values)[insertion] = string;
        size += 1;
        return string;
    }

    public CharArrayHolder() {
    }

    public CharArrayHolder(int size, ValueItem... values) {
        this.size = size;
        this.values = values;
    }

    public CharArrayHolder(int size, Object values) {
        this.values = values;
        this.size = size;
    }

    public OperationResult toResult() {
        OperationResult result = new OperationResult(0);
        result.code = size;
        result.message = (String) values;
        return result;
    }
}
