// Stand-in for the addresses of the in-app-purchase verification server, which is not part of
// this build: both point at this machine, where nothing verifies or grants a purchase.
package unnamed;

public final class GpiapEndpoints {
    public static final String prodEndpoint = "http://127.0.0.1:9/gpiap";
    public static final String devEndpoint = "http://127.0.0.1:9/gpiap-dev";
    public static String endpoint = prodEndpoint;
}
