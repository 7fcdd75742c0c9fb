package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * A function object of the given arity, as Kotlin compiles lambdas.
 */
public abstract class AbstractFunction extends Lambda {
    public AbstractFunction(int arity) {
        super(arity);
    }

    // Rethrows a checked reflection exception without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
