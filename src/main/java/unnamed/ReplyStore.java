package unnamed;

import java.util.ArrayList;

/** Where the replies to store queries go: router gets each status with its items and request id. */
public final class ReplyStore {
    public interface Router {
        void deliver(PngSender status, ArrayList items, long requestId);
    }

    public final Router router;

    public ReplyStore(Router router) {
        this.router = router;
    }
}
