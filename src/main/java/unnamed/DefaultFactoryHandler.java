package unnamed;

/**
 * The handler DefaultFactory makes.
 */
public final class DefaultFactoryHandler implements FactoryHandler {
}
