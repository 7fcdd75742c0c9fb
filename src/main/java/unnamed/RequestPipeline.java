package unnamed;

/**
 * The pipeline a LoaderStage belongs to.
 */
public interface RequestPipeline {
}
