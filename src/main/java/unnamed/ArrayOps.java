/*
 * Copies a slice of one object array into another, and flag bits can replace the given offset and
 * bounds with defaults.
 */
package unnamed;

public abstract class ArrayOps extends Constants {
    public static void copyRangeInto(
            Object[] source,
            Object[] destination,
            int destinationOffset,
            int startIndex,
            int endIndex,
            int flags) {
        // Bits 2, 4 and 8 of flags select the default offset, start and end.
        int adjustedDestOffset = (flags & 2) != 0 ? 0 : destinationOffset;
        int adjustedStartIndex = (flags & 4) != 0 ? 0 : startIndex;
        int adjustedEndIndex = (flags & 8) != 0 ? source.length : endIndex;
        // Example: with flags 8, a source of length 10 and startIndex 3, seven elements are
        // copied. An endIndex below the start gives a negative count, which System.arraycopy
        // rejects.
        int count = adjustedEndIndex - adjustedStartIndex;

        System.arraycopy(source, adjustedStartIndex, destination, adjustedDestOffset, count);
    }
}
