/*
 * Coroutine context element that reports through isReady whether it is ready.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Readiness extends CoroutineContext.Element {

    boolean isReady();
}
