/*
 * A general-purpose holder whose four untyped fields mean different things depending on use. When
 * built with 2, it serves as a dependency graph: target maps each node to a list of the nodes it
 * depends on. visit then walks that graph depth first, appending each node after its dependencies
 * and rejecting cycles. For uploads, target must hold an UploadTarget tied to a page before the
 * upload methods run, because they cast it. readUri reads a content URI's name and size,
 * uploadStream hands the stream or path to the page, and detach cancels the upload and clears
 * target.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public final class UploadHelper {
    public Object cache;
    public Object target;
    public Object pending;
    public Object label;
    public static boolean enabled;

    /**
     * Mode 2 creates a pool of size 10, a map, a list and a set; any other value leaves only a
     * list in target.
     */
    public UploadHelper(int int1) {
        switch (int1) {
            case 2:
                cache = new ObjectPool(10);
                target = new SimpleArrayMap();
                pending = new ArrayList<Object>();
                label = new HashSet<Object>();
                break;

            default:
                cache = null;
                target = new ArrayList<Object>();
                pending = null;
                label = "";
        }
    }

    public static File createImageFile(ImageSource source, Context context) throws IOException {
        // The timestamp has second resolution and uses the default locale, so two files made in
        // the same second share a prefix.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Only the source with ordinal 1 produces a file; every other source returns null.
        switch (source.ordinal()) {
            case 1:
                String prefix = ConstantUtils.concatTwo("IMG_", timestamp);
                File file = new File(context.getExternalFilesDir(null), "tmp");
                file.mkdirs();
                // createTempFile adds a generated part between the prefix and ".jpg" and throws
                // IOException if the file cannot be created in that directory.
                return File.createTempFile(prefix, ".jpg", file);
            default:
                return null;
        }
    }

    public final void detach() {
        // Cancels through the page's pending view when there is one, and otherwise through the
        // page's cufc call; target is cleared in every case.
        PuffinPage puffinPage = (PuffinPage) ((UploadTarget) target).page;
        if (puffinPage != null) {
            if (puffinPage.pendingPepperView != null) {
                puffinPage.pendingPepperView.cancelUpload();
            } else {
                puffinPage.cufc();
            }
        }

        target = null;
    }

    /**
     * arrayList is the ordered result and hashSet holds the nodes on the current path; a node that
     * is already in the result is skipped.
     */
    public final void visit(Object object, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(object)) {
            return;
        }

        // A node that is still on the current path was reached again through its own dependencies.
        if (hashSet.contains(object)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        hashSet.add(object);
        ArrayList arrayList2;
        Object value;
        if ((value = ((SimpleArrayMap) target).getOrDefault(
                object, null)) != null) {
            arrayList2 = (ArrayList) value;
            int i = arrayList2.size();
            for (int aObj = 0; aObj < i; aObj++) {
                Object obj = arrayList2.get(aObj);
                visit(obj, arrayList, hashSet);
            }
        }

        // The node leaves the path before it is appended, so a node shared by two branches is
        // emitted once and not taken for a cycle; with A→B, A→C and B→C, visiting A gives C, B, A.
        hashSet.remove(object);
        arrayList.add(object);
    }

    public final void readUri(Context context, Uri uri) {
        String[] columnNames = new String[]{"_display_name", "_size"};
        Cursor cursor;
        int success = 1;
        if ((cursor = context.getContentResolver().query(uri, columnNames, null, null,
                null)) != null) {
            try {
                try {
                    int nameColumn;
                    // If there is no row or no name column, the upload counts as failed; a missing
                    // size column uploads with size 0.
                    if (cursor.moveToNext() && (nameColumn = cursor.getColumnIndex("_display_name")) != -1) {
                        String name = cursor.getString(nameColumn);
                        int sizeColumn = cursor.getColumnIndex("_size");
                        int size = sizeColumn != -1 ? cursor.getInt(sizeColumn) : 0;
                        InputStream inputStream = context.getContentResolver().openInputStream(uri);
                        // A failing upload does not detach the target
                        try {
                            uploadStream(name, inputStream, size);
                        } catch (Exception exception) {
                            exception.toString();
                        }
                    } else {
                        success = 0;
                    }
                } catch (Exception exception2) {
                    exception2.toString();
                    success = 0;
                }
            } finally {
                cursor.close();
            }
        } else {
            // A null cursor falls back to the URI path with no stream, which takes the file branch
            // of uploadStream.
            uploadStream(uri.getPath(), null, 0);
        }

        // Detach runs only after the cursor has been closed.
        if (success == 0) {
            detach();
        }
    }

    public final void uploadStream(String string, InputStream inputStream, int i) {
        PuffinPage puffinPage;
        UploadTarget uploadTarget = (UploadTarget) target;
        boolean inUploadProcedure = true;
        // The flag and name are stored on the target first, because both branches below read them
        // back from it.
        uploadTarget.uploading = true;
        uploadTarget.fileName = string;
        puffinPage = (PuffinPage) uploadTarget.page;
        // A missing or destroyed page only closes the stream, and the flag and name stay set on
        // the target.
        if (puffinPage == null || puffinPage.isNativeDestroyed()) {
            LemonUtilities.closeQuietly(inputStream);
            return;
        }

        // With a stream, the page receives the data and its size; without one, it receives only
        // the name as a file reference.
        if (inputStream != null) {
            UploadTarget streamTarget = (UploadTarget) target;
            inUploadProcedure = streamTarget.uploading;
            String name = (String) streamTarget.fileName;
            // The int size is widened to the long that the page's stream calls take.
            long size = i;

            var uploadPuffinPage = (PuffinPage) streamTarget.page;

            uploadPuffinPage.setUploading(inUploadProcedure);
            if (uploadPuffinPage.pendingPepperView != null) {
                uploadPuffinPage.pendingPepperView.uploadStream(inUploadProcedure, name, inputStream, size);
            } else {
                uploadPuffinPage.ufs(inUploadProcedure, name, inputStream, size);
            }
        } else {
            UploadTarget fileTarget = (UploadTarget) target;
            inUploadProcedure = fileTarget.uploading;
            var name = (String) fileTarget.fileName;
            PuffinPage nativePointer = (PuffinPage) fileTarget.page;
            nativePointer.setUploading(inUploadProcedure);
            if (nativePointer.pendingPepperView != null) {
                nativePointer.pendingPepperView.uploadFile(name, inUploadProcedure);
            } else {
                nativePointer.uf(inUploadProcedure, name);
            }
        }
    }

    public UploadHelper() {}
}
