package unnamed;

/**
 * Where a value comes from (null for none) and whether it is flagged.
 */
public final class ValueOption {
    public final ValueSource source;
    public final boolean flagged;

    public ValueOption(ValueSource source, boolean flagged) {
        this.source = source;
        this.flagged = flagged;
    }
}
