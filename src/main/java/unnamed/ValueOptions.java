/*
 * Shared ValueOption constants for every pairing of a null or DEFAULT source with a false or true
 * flag.
 */
package unnamed;

public abstract class ValueOptions {

  public static final ValueOption EMPTY = new ValueOption(null, false);
  public static final ValueOption EMPTY_FLAGGED = new ValueOption(null, true);
  public static final ValueOption DEFAULT = new ValueOption(ValueSource.DEFAULT, false);
  public static final ValueOption DEFAULT_FLAGGED = new ValueOption(ValueSource.DEFAULT, true);
}
