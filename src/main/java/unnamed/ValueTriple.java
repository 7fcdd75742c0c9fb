package unnamed;

/**
 * Three numbers, e.g. a version's major, minor and patch.
 */
public final class ValueTriple {
    public final int first;
    public final int second;
    public final int third;

    public ValueTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
