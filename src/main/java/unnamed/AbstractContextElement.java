/*
 * Acts as a coroutine context that holds exactly one element, keyed by the key its subclass
 * supplies. Folding visits only this element. Lookups and key removal go to helpers in
 * DownloadNotificationFactory, and combining with another context goes to StringUtils.plusContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class AbstractContextElement implements CoroutineContext.Element {

    /**
     * Set once by the subclass constructor and returned by getKey.
     */
    private final CoroutineContext.Key<?> key;

    public AbstractContextElement(CoroutineContext.Key<?> key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Only the operation is checked; initial may be null and is passed to it unchanged.
        Constants.requireNonNullArg("operation", operation);
        return operation.invoke(initial, this);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return DownloadNotificationFactory.getElement(this, key);
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return DownloadNotificationFactory.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Constants.requireNonNullArg("context", context);
        return StringUtils.plusContext(this, context);
    }
}
