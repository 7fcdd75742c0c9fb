package unnamed;

import androidx.collection.LruCache;

/**
 * The most recent measure outcomes by constraints.
 */
public final class MeasureCache extends LruCache<MeasureConstraints, MeasureOutcome> {
    public MeasureCache(int maxSize) {
        super(maxSize);
    }
}
