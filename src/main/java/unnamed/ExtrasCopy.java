package unnamed;

/**
 * Extras holder that starts with a copy of the given extras.
 *
 * @param initialExtras the extras to copy into this object initially.
 */
public final class ExtrasCopy extends ExtrasHolder {
    public ExtrasCopy(ExtrasHolder initialExtras) {
        // Null is rejected before any entry is copied.
        Constants.checkNotNull("initialExtras", initialExtras);
        map.putAll(initialExtras.map);
    }
}
