// Stand-in for the Play Billing library's client (not served). The billing service is never
// bound here, so remoteService stays null and every purchase stays unpaid.
package unnamed;

import android.content.Context;

public final class ServiceClient {
    public final Context context;
    public RemoteService remoteService;

    public ServiceClient(Context context) {
        this.context = context;
    }
}
