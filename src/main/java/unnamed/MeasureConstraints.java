package unnamed;

/**
 * The width and height MeasureSpecs a measure is asked for; equal specs share a cached outcome.
 */
public final class MeasureConstraints {
    public final int widthSpec;
    public final int heightSpec;

    public MeasureConstraints(int widthSpec, int heightSpec) {
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MeasureConstraints && ((MeasureConstraints) o).widthSpec == widthSpec && ((MeasureConstraints) o).heightSpec == heightSpec;
    }

    @Override
    public int hashCode() {
        return widthSpec * 31 + heightSpec;
    }
}
