package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * A function object of the given arity, as Kotlin compiles lambdas.
 */
public abstract class AbstractFunction extends Lambda {
    public AbstractFunction(int arity) {
        super(arity);
    }
}
