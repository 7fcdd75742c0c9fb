package unnamed;

/**
 * Which edition of the app runs, and the choices that depend on it.
 */
public interface EditionPolicy {
    boolean shouldPromptDefault(boolean z);

    boolean isCloudBrowserBuild();

    boolean isDesktopBuild();

    boolean isPackageAllowed();

    /** The download directory on the SD card, or null without one. */
    String getDownloadDirectory();
}
