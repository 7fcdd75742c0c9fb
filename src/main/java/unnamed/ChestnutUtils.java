package unnamed;

/**
 * The address under which the engine serves the built-in pages (set once the start page engine
 * is up).
 */
public final class ChestnutUtils {
    public static String rootUrl;

    public static void setRootUrl(String url) {
        rootUrl = url;
    }

    public static boolean isBuiltInUrl(String url) {
        return rootUrl != null && !rootUrl.isEmpty() && url.startsWith(rootUrl);
    }
}
