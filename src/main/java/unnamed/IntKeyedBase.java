/*
 * Abstract type that forwards its integer key to the IntParamBase constructor.
 */
package unnamed;

public abstract class IntKeyedBase extends IntParamBase {
    public IntKeyedBase(int key) {
        super(key);
    }
}
