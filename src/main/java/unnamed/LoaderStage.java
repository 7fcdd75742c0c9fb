package unnamed;

/**
 * A stage of a request pipeline that makes the loader of each request.
 */
public abstract class LoaderStage {
    public final RequestPipeline pipeline;

    public LoaderStage(RequestPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public abstract NotificationPreferences createLoader(LoadRequest request);
}
