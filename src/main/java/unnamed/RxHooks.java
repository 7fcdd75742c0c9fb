package unnamed;

/**
 * Hooks applied where sources are assembled; none is installed unless a caller sets one.
 */
public final class RxHooks {
    public static volatile HookFunction onAssembly;
}
