package unnamed;

/**
 * A handler made by a HandlerFactory.
 */
public interface FactoryHandler {
}
