/*
 * Keeps a key and the two values that collided under it, and builds but does not throw an
 * exception describing them, such as "Multiple entries with same key: k=1 and k=2".
 */
package unnamed;

public final class DuplicateEntryInfo {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateEntryInfo(Object obj, Object obj2, Object obj3) {
        this.key = obj;
        this.firstValue = obj2;
        this.secondValue = obj3;
    }

    public final IllegalArgumentException duplicateKeyException() {
        return new IllegalArgumentException(
                "Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
