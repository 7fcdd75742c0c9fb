package unnamed;

/**
 * A function value (kotlin's Function): ResultProvider is the one taking no argument.
 */
public interface BaseResultProvider extends kotlin.Function {
}
