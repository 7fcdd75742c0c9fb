package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * The features that this build's edition offers (LemonUtilities.getFeatures()).
 */
public final class LemonPrefs {
    /** Local downloads (false) or downloads to a cloud provider (true); TV builds have neither. */
    public final boolean supportsDownload(boolean cloud) {
        return !LemonUtilities.isTvEdition();
    }

    public final boolean isReadingListEnabled() {
        return !LemonUtilities.isTvEdition();
    }

    /** Tabs of the last session are restored, and memory pressure trims idle tabs. */
    public final boolean isRestoreEnabled() {
        return !LemonUtilities.isKioskEdition();
    }

    /** Tabs idle longer than the zombie timeout move to the reading list. */
    public final boolean isZombieTabCleanupEnabled() {
        return isReadingListEnabled() && !LemonUtilities.isKioskEdition();
    }

    /** History is reported to the server for the sync service; managed editions keep it local. */
    public final boolean isHistorySyncEnabled() {
        return !LemonUtilities.isRestrictedEdition();
    }
}
