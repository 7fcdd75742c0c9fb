package unnamed;

import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.provider.MediaStore;

import javax.net.ssl.SSLSocket;

/**
 * Platform helpers: the MediaStore download collections and TLS socket setup.
 */
public final class SocketHelper {

    /** Where new files are added to the Downloads collection. */
    public static Uri downloadsUri() {
        return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    }

    /** The Downloads collection of the device's own (primary) storage. */
    public static Uri getDownloadDirUri() {
        return MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    }

    public static void prepareSocket(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
