package unnamed;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.net.Uri;

/**
 * Site icons, kept in the favicon column of bookmarks.db where visits store them.
 */
public final class FaviconStore {

    public AsyncResult loadImage(String url) {
        return new AsyncResult(new ImageRequest(url, 1, url));
    }

    /** The start-page address of url's icon, or null when none is stored. */
    public String getFavicon(String url) {
        BookmarkDatabase database = (BookmarkDatabase) StringUtils.bookmarkController.second;
        long count = DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "bookmarks",
                "url = ? AND favicon IS NOT NULL", new String[]{url});
        return count == 0 ? null : "/api/get_image?id=" + Uri.encode(url) + "&type=favicon";
    }

    public void clear() {
        BookmarkDatabase database = (BookmarkDatabase) StringUtils.bookmarkController.second;
        ContentValues values = new ContentValues();
        values.putNull("favicon");
        database.getWritableDatabase().update("bookmarks", values, null, null);
    }
}
