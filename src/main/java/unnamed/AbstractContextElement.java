package unnamed;

/**
 * Element that acts as a context of one entry, identified by the key given at construction.
 */
public abstract class AbstractContextElement implements ContextElement {

    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, BinaryOperator operation) {
        Constants.requireNonNullArg("operation", operation);
        return (R) operation.invoke(initial, this);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey key) {
        return (E) DownloadNotificationFactory.getElement(this, key);
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        return DownloadNotificationFactory.minusKey(this, key);
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        Constants.requireNonNullArg("context", context);
        return StringUtils.plusContext(this, context);
    }
}
