package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.webapp.WebappManifestManager;

import java.util.List;

/**
 * Shared helpers. pickIcon chooses a web app manifest icon for a shortcut.
 */
public class AppUpgrader {

    /**
     * The icon whose listed size is the smallest one reaching size dp at the given density, or the
     * largest one when none does; an icon sized "any" (0) serves when nothing is listed. Null for
     * no icons.
     */
    public static Object pickIcon(List icons, int size, float density) {
        float wanted = size * density;
        WebappManifestManager.ImageResource best = null;
        int bestSize = -1;
        for (Object item : icons) {
            WebappManifestManager.ImageResource icon = (WebappManifestManager.ImageResource) item;
            for (int s : icon.sizes.length == 0 ? new int[] {0} : icon.sizes) {
                boolean better = bestSize < wanted ? s > bestSize : s >= wanted && s < bestSize;
                if (best == null || better) {
                    best = icon;
                    bestSize = s;
                }
            }
        }
        return best;
    }

    /**
     * Mode 0 runs once after the app was updated: built-in page bundles downloaded for the old
     * version are dropped, so the new version's own bundle is used.
     */
    public static void upgrade(Context context, int mode) {
        if (mode == 0) {
            LemonUtilities.clearDirectory(context.getDir("chestnut", Context.MODE_PRIVATE));
            LemonUtilities.clearDirectory(context.getDir("chestnut_pivot", Context.MODE_PRIVATE));
        }
    }
}
