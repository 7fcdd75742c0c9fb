package unnamed;

/**
 * A base keyed by one int.
 */
public abstract class IntParamBase {
    public final int key;

    public IntParamBase(int key) {
        this.key = key;
    }
}
