/*
 * Interface extending BaseLevels with a DEFAULT_VALUE constant of 0.
 */
package unnamed;

public interface LogLevels extends BaseLevels {
    int DEFAULT_VALUE = 0;
}
