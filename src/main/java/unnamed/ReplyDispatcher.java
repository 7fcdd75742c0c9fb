/*
 * Receives loaded items and passes the loader's response code and payload, wrapped in a PngSender,
 * to the store's router together with the request id.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplyDispatcher implements ItemsCallback {
    public final ReplyStore storage;
    public final long requestId;

    public ReplyDispatcher(ReplyStore storage, long requestId) {
        this.storage = storage;
        this.requestId = requestId;
    }

    @Override
    public final void onItems(ItemLoader loader, ArrayList items) {
        ResponseData response = (ResponseData) loader;
        ReplyStore storage = this.storage;
        PngSender status = new PngSender(response.code, (String) response.payload);
        // The items go along only when the status is primary; otherwise null is delivered in their
        // place.
        if (!status.isPrimary()) {
            storage.router.deliver(status, null, this.requestId);
        } else {
            items.size();
            storage.router.deliver(status, items, this.requestId);
        }
    }
}
