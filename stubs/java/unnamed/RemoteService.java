// Stand-in for the Play Billing library's billing service interface (IInAppBillingService),
// which is not served: billing is not rebuilt in this build.
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
