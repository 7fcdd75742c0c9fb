package unnamed;

/**
 * Makes the handlers its users need, a new one per call.
 */
public abstract class HandlerFactory {
    public abstract FactoryHandler createHandler();
}
