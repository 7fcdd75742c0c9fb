package unnamed;

/**
 * A Play services API: its name, the factory of its clients and the key they are kept under.
 */
public final class ApiSpec {
    public final String name;
    public final ApiClientFactory clientFactory;
    public final ApiClientKey clientKey;

    public ApiSpec(String name, ApiClientFactory clientFactory, ApiClientKey clientKey) {
        this.name = name;
        this.clientFactory = clientFactory;
        this.clientKey = clientKey;
    }
}
