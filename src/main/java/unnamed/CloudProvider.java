package unnamed;

/**
 * Where a download is stored; ordinals are the stored codes.
 */
public enum CloudProvider {
    UNKNOWN(""),
    DROPBOX("Dropbox"),
    GOOGLE_DRIVE("Google Drive"),
    ONEDRIVE("OneDrive");

    public final String displayName;

    CloudProvider(String displayName) {
        this.displayName = displayName;
    }

    public static CloudProvider fromId(int id) {
        return id > 0 && id < values().length ? values()[id] : UNKNOWN;
    }
}
