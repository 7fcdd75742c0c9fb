/*
 * Maps long keys to values in two parallel arrays kept sorted by key, with count slots in use. get
 * and insert locate keys with FeatureFlags.binarySearch over the first count keys. put appends
 * when the key exceeds the last one and otherwise falls back to insert. Slots holding DELETED
 * count as absent. While garbage is set, compact squeezes them out before size, valueAt and
 * toString read by index, and before the arrays grow.
 */
package unnamed;

public final class LongSparseArray implements Cloneable {
    /**
     * Sentinel compared by identity, so no stored value can be mistaken for it.
     */
    public static final Object DELETED;
    public boolean garbage = false;
    public long[] keys;
    public int count;
    public Object[] values;

    static {
        DELETED = new Object();
    }

    public LongSparseArray() {
        int i = 4;
        while (true) {
            if (i < 32) {
                int i2 = (1 << i) - 12;
                if (80 <= i2) {
                    i = i2;
                    break;
                }
                i++;
            } else {
                i = 80;
                break;
            }
        }
        // The loop stops at the first i with 2^i - 12 >= 80. i=7 gives 116, so both arrays start
        // with 116 / 8 = 14 slots.
        int i3 = i / 8;
        this.keys = new long[i3];
        this.values = new Object[i3];
    }

    public final void clear() {
        int i = this.count;
        Object[] objArr = this.values;
        for (int i2 = 0; i2 < i; i2++) {
            // Only values are nulled so they can be collected. Stale keys stay but fall outside
            // count.
            objArr[i2] = null;
        }
        this.count = 0;
        this.garbage = false;
    }

    @Override
    public final LongSparseArray clone() {
        try {
            LongSparseArray longSparseArray = (LongSparseArray) super.clone();
            // The arrays are copied so the clone grows and shifts independently. The value objects
            // themselves are shared.
            longSparseArray.keys = (long[]) this.keys.clone();
            longSparseArray.values = (Object[]) this.values.clone();
            return longSparseArray;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void compact() {
        int i = this.count;
        long[] jArr = this.keys;
        Object[] objArr = this.values;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = objArr[i3];
            if (obj != DELETED) {
                // Live entries slide down over deleted ones in their original order, and vacated
                // value slots are nulled.
                if (i3 != i2) {
                    jArr[i2] = jArr[i3];
                    objArr[i2] = obj;
                    objArr[i3] = null;
                }
                i2++;
            }
        }
        this.garbage = false;
        this.count = i2;
    }

    public final Object get(long j, Long l) {
        int d = FeatureFlags.binarySearch(this.keys, this.count, j);
        if (d >= 0) {
            Object obj = this.values[d];
            if (obj != DELETED) {
                return obj;
            }
        }
        // A missing key or a DELETED slot returns the caller's default l.
        return l;
    }

    public final void put(long j, Long l) {
        int i = this.count;
        // Keys must stay ascending. A key larger than the last can go at the end without a search;
        // an equal or smaller key goes through insert.
        if (i == 0 || j > this.keys[i - 1]) {
            if (this.garbage && this.count >= this.keys.length) {
                compact();
            }
            int i2 = this.count;
            if (i2 >= this.keys.length) {
                // Growth rounds (count+1)*8 up to the next 2^k - 12, then divides by 8. A full
                // array of 14 gives 120, which rounds to 244, so the new arrays have 30 slots.
                int i3 = (i2 + 1) * 8;
                for (int i4 = 4; i4 < 32; i4++) {
                    int i5 = (1 << i4) - 12;
                    if (i3 <= i5) {
                        i3 = i5;
                        break;
                    }
                }
                int i6 = i3 / 8;
                long[] jArr = new long[i6];
                Object[] objArr = new Object[i6];
                long[] jArr2 = this.keys;
                System.arraycopy(jArr2, 0, jArr, 0, jArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = jArr;
                this.values = objArr;
            }
            this.keys[i2] = j;
            this.values[i2] = l;
            this.count = i2 + 1;
            return;
        }
        insert(j, l);
    }

    public final void insert(long j, Object obj) {
        int d = FeatureFlags.binarySearch(this.keys, this.count, j);
        // An existing key has its value replaced in place, and count is unchanged.
        if (d >= 0) {
            this.values[d] = obj;
            return;
        }
        int i = ~d;
        int i2 = this.count;
        // If the insertion point lies inside the used range and holds DELETED, the slot is reused
        // directly below without shifting.
        if (i >= i2 || this.values[i] != DELETED) {
            if (this.garbage && i2 >= this.keys.length) {
                compact();
                // Compaction moves entries, so the insertion point must be searched again.
                i = ~FeatureFlags.binarySearch(this.keys, this.count, j);
            }
            int i3 = this.count;
            if (i3 >= this.keys.length) {
                int i4 = (i3 + 1) * 8;
                for (int i5 = 4; i5 < 32; i5++) {
                    int i6 = (1 << i5) - 12;
                    if (i4 <= i6) {
                        i4 = i6;
                        break;
                    }
                }
                int i7 = i4 / 8;
                long[] jArr = new long[i7];
                Object[] objArr = new Object[i7];
                long[] jArr2 = this.keys;
                System.arraycopy(jArr2, 0, jArr, 0, jArr2.length);
                Object[] objArr2 = this.values;
                System.arraycopy(objArr2, 0, objArr, 0, objArr2.length);
                this.keys = jArr;
                this.values = objArr;
            }
            // Shifts keys and values from the insertion point one slot right to open a gap.
            int i8 = this.count - i;
            if (i8 != 0) {
                long[] jArr3 = this.keys;
                int i9 = i + 1;
                System.arraycopy(jArr3, i, jArr3, i9, i8);
                Object[] objArr3 = this.values;
                System.arraycopy(objArr3, i, objArr3, i9, this.count - i);
            }
            this.keys[i] = j;
            this.values[i] = obj;
            this.count++;
            return;
        }
        this.keys[i] = j;
        this.values[i] = obj;
    }

    public final int size() {
        if (this.garbage) {
            compact();
        }
        return this.count;
    }

    public final Object valueAt(int i) {
        if (this.garbage) {
            compact();
        }
        return this.values[i];
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.count * 28);
        sb.append('{');
        for (int i = 0; i < this.count; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (this.garbage) {
                compact();
            }
            sb.append(this.keys[i]);
            sb.append('=');
            Object valueAt = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing without end.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
