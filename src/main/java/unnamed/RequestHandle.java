package unnamed;

/**
 * Stands for one load request while it is being served.
 */
public final class RequestHandle {
    public final LoadRequest request;

    public RequestHandle(LoadRequest request) {
        this.request = request;
    }
}
