package unnamed;

/**
 * Context element that reports whether it is ready.
 */
public interface Readiness extends ContextElement {

    boolean isReady();
}
