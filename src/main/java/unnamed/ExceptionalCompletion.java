package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

/**
 * The state of a coroutine completed with an exception (kotlinx CompletedExceptionally); handled
 * tells whether the exception was already handled.
 */
public class ExceptionalCompletion extends CompletedExceptionally {
    public ExceptionalCompletion(boolean handled, Throwable cause) {
        super(cause, handled);
    }
}
