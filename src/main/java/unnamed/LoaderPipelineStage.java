/*
 * Loader stage that builds each loader by wrapping the request in a RequestHandle, then a
 * BrowserClientCallback, then a NotificationPreferences constructed with 5.
 */
package unnamed;

public final class LoaderPipelineStage extends  LoaderStage  {
    @Override
    public final NotificationPreferences createLoader(LoadRequest request) {
        return new NotificationPreferences(5, new BrowserClientCallback(new RequestHandle(request)));
    }

    public LoaderPipelineStage(RequestPipeline requestPipeline) {
        super(requestPipeline);
    }

}
