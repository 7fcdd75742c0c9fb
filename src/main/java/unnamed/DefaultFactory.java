/*
 * Supplies a new DefaultFactoryHandler on each createHandler call.
 */
package unnamed;

public class DefaultFactory extends HandlerFactory {
    @Override
    public final FactoryHandler createHandler() {
        return new DefaultFactoryHandler();
    }
}
