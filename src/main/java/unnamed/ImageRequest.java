package unnamed;

import android.database.Cursor;

import java.io.FileNotFoundException;

import rx.SingleSubscriber;

/**
 * Reads the icon stored for url in bookmarks.db (PNG bytes); fails when there is none. request is
 * the id the start page asked with.
 */
public final class ImageRequest implements AsyncSource {
    public final String request;
    public final int type;
    public final String url;

    public ImageRequest(String request, int type, String url) {
        this.request = request;
        this.type = type;
        this.url = url;
    }

    @Override
    public void call(SingleSubscriber<? super Object> subscriber) {
        byte[] image = null;
        if (url != null) {
            BookmarkDatabase database = (BookmarkDatabase) StringUtils.bookmarkController.second;
            Cursor cursor = database.getReadableDatabase().query("bookmarks", new String[]{"favicon"},
                    "url = ? AND favicon IS NOT NULL", new String[]{url}, null, null, "date DESC", "1");
            if (cursor.moveToFirst()) {
                image = cursor.getBlob(0);
            }
            cursor.close();
        }
        if (image != null) {
            subscriber.onSuccess(image);
        } else {
            subscriber.onError(new FileNotFoundException(request));
        }
    }
}
