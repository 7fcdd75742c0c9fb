package unnamed;

/**
 * An assembly hook: returns the source to use in place of the given one.
 */
public interface HookFunction {
    Object apply(Object source);
}
