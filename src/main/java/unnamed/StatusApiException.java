/*
 * An ApiException built straight from a Status, adding nothing else.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class StatusApiException extends ApiException {
    public StatusApiException(Status status) {
        super(status);
    }
}
