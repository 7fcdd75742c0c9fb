/*
 * Empty abstract type that only inherits everything from Constants.
 */
package unnamed;

public abstract class AbstractPublisher extends Constants {
}
