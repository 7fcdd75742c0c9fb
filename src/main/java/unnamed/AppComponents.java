package unnamed;

/**
 * Built once per application, from its context, by LemonApplication.onCreate.
 */
public abstract class AppComponents {
    public static DownloadManagerHolder instance;
}
