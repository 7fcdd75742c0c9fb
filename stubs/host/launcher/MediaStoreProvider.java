// Host stand-in for the device's media provider (MediaStore), which Robolectric leaves out: the primary
// volume's Downloads collection, kept as files in the public Download directory. insert adds an item (a
// name already taken gets " (n)"), query reads its columns back, openFile opens its file in the mode asked.
package launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public final class MediaStoreProvider extends ContentProvider {
    /** The items' files and MIME types; an item's id is its index plus one. */
    final ArrayList<String[]> items = new ArrayList<>();

    /** Mounts the primary volume and registers the provider, once per test. */
    static void install(android.app.Application app) {
        if (ShadowContentResolver.getProvider(MediaStore.Downloads.EXTERNAL_CONTENT_URI) != null) {
            return;
        }
        File root = Environment.getExternalStorageDirectory();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("emulated;0", root, root,
                "Internal storage", true, false, true, false, false, 0, Process.myUserHandle(), null, null,
                Environment.MEDIA_MOUNTED));
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        File file = new File(dir, name);
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        items.add(new String[]{file.getPath(), values.getAsString(MediaStore.MediaColumns.MIME_TYPE)});
        return ContentUris.withAppendedId(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), items.size());
    }

    private synchronized String[] item(Uri uri) throws FileNotFoundException {
        int id = (int) ContentUris.parseId(uri);
        if (id < 1 || id > items.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return items.get(id - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] item;
        try {
            item = item(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        File file = new File(item[0]);
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String column = projection[i];
            row[i] = column.equals(MediaStore.MediaColumns.DATA) ? file.getPath()
                    : column.equals(MediaStore.MediaColumns.DISPLAY_NAME) ? file.getName()
                    : column.equals(MediaStore.MediaColumns.MIME_TYPE) ? item[1]
                    : column.equals(MediaStore.MediaColumns.SIZE) ? file.length()
                    : column.equals(MediaStore.MediaColumns._ID) ? ContentUris.parseId(uri) : null;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(item(uri)[0]), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        try {
            return item(uri)[1];
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
