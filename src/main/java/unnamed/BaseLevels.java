package unnamed;

/**
 * Level constants; each kind of level extends this.
 */
public interface BaseLevels {
}
