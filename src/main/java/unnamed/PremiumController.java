/*
 * Connects premium-subscription handling to a MultiTabActivity. The constructor reads the saved
 * premium flag. configureGpiapEndpoint registers the premium info listener and picks the purchase
 * API endpoint. Two event-bus subscribers either show a subscription-required toast or open the
 * purchase page in the URL dialog.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinCloudBrowser.R;

public final class PremiumController {

    public final MultiTabActivity activity;

    public boolean premiumEnabled = false;
    public boolean purchasePending = false;

    public PremiumController(MultiTabActivity activity) {
        this.activity = activity;
        // Defaults to false when the preference has never been written.
        premiumEnabled = StringUtils.settings.prefs.getBoolean("premium_mode_enabled", false);
    }

    public final void configureGpiapEndpoint() {
        BrowserClient.instance.setPremiumInfoListener(new EndpointCallback(this));
        // The "gpiap-dev" extra switches between the dev and prod endpoints and is remembered.
        Intent intent = activity.getIntent();
        if (intent.hasExtra("gpiap-dev")) {
            boolean useDev = intent.getBooleanExtra("gpiap-dev", false);
            activity.getSharedPreferences("gpiap", 0).edit().putBoolean("dev_host", useDev).apply();
            GpiapEndpoints.endpoint = useDev ? GpiapEndpoints.devEndpoint : GpiapEndpoints.prodEndpoint;
            Toast.makeText(activity, "GPIAP API Endpoint set to: ".concat(useDev ? "dev" : "prod"),
                    Toast.LENGTH_LONG).show();
        } else {
            // Without the extra, the remembered dev_host choice decides, and with nothing saved
            // yet the prod endpoint is used.
            GpiapEndpoints.endpoint = activity.getSharedPreferences("gpiap", 0).getBoolean("dev_host", false)
                    ? GpiapEndpoints.devEndpoint : GpiapEndpoints.prodEndpoint;
        }
    }

    @EventSubscriber
    public final void handlePurchaseResult(IntLongPair intLongPair) {
        // Ordinal 0 shows the toast only when timestamp is 1, ordinal 4 always shows it, and any
        // other ordinal does nothing.
        switch (ConstantUtils.toOrdinal(intLongPair.count)) {
            case 0:
                if (intLongPair.timestamp == 1) {
                    Toast.makeText(activity, R.string.subscription_required, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                Toast.makeText(activity, R.string.subscription_required, Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @EventSubscriber
    public final void openPurchasePage(PurchaseSubscriptionEvent event) {
        String str = "https://store.example/device-webui/purchase-subscription.php";
        BrowserClient client = BrowserClient.instance;
        // The server-provided purchase_subscription_page_url is used when the client exists and
        // returns at least one value; otherwise the built-in address stays.
        if (client != null) {
            String[] qpd = client.qpd("purchase_subscription_page_url");
            if (qpd.length > 0) {
                str = qpd[0];
            }
        }
        EventBus.get(this.activity).post(new NewIntentEvent());
        activity.showEditUrlDialog(str);
    }
}
