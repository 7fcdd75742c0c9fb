package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Has the media scanner index a downloaded file; MediaStore entries (content URIs) are indexed
 * already.
 */
public final class MediaIndexer {
    public MediaIndexer(Context context, String path, String mimeType) {
        if (path != null && !path.startsWith("content:")) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
        }
    }
}
