/*
 * Builds the sign-in API spec once, at class load, from a client factory and a client key.
 */
package unnamed;

public abstract class AuthApis {
    public static final ApiSpec googleSignInApi;

    static {
        ApiClientKey clientKey = new ApiClientKey(2);
        ApiClientFactory clientFactory = new ApiClientFactory(1);
        googleSignInApi = new ApiSpec("Auth.GOOGLE_SIGN_IN_API", clientFactory, clientKey);
    }
}
