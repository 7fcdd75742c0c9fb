/*
 * Immutable pairing of a PairKey with an AppUpgrader value, both set once in the constructor.
 */
package unnamed;

public final class KeyValuePair {
    public final PairKey key;
    public final AppUpgrader value;

    public KeyValuePair(PairKey key, AppUpgrader value) {
        this.key = key;
        this.value = value;
    }
}
