package unnamed;

/**
 * The premium-information listener a PremiumController registers with BrowserClient.
 */
public final class EndpointCallback {
    public final PremiumController controller;

    public EndpointCallback(PremiumController controller) {
        this.controller = controller;
    }
}
