package unnamed;

/**
 * A request that a LoaderStage makes a loader for.
 */
public interface LoadRequest {
}
