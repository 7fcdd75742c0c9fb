package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Completable;

/**
 * Files kept in one folder of the app's cache directory. Also a special effect running on a
 * fragment's pending change (androidx SpecialEffectsInfo): the change and the effect's signal.
 */
public class FileCache {
    public final File directory;
    public ProviderConfig config;
    public CancelHandle signal;

    public FileCache(String name) {
        this.directory = new File(LemonUtilities.appContext.getCacheDir(), name);
        this.directory.mkdirs();
    }

    /** The effect counts as running on the change until completeSpecialEffect. */
    public FileCache(ProviderConfig config, CancelHandle signal) {
        this.directory = null;
        this.config = config;
        this.signal = signal;
        config.effects.add(signal);
    }

    public final void completeSpecialEffect() {
        config.completeSpecialEffect(signal);
    }

    /**
     * Writes the bitmap as PNG under name, replacing an older file whole; a temporary file is also
     * deleted when the process exits. Nothing is written until the result is subscribed.
     */
    public Completable saveBitmap(String name, Bitmap bitmap, boolean temporary) {
        return Completable.fromCallable(() -> {
            File file = new File(this.directory, name);
            // Written beside the file and renamed over it, so that a reader never gets half a PNG.
            File part = new File(this.directory, name + ".part");
            try (OutputStream out = new FileOutputStream(part)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Cannot encode " + file);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("Cannot replace " + file);
            }
            if (temporary) {
                file.deleteOnExit();
            }
            return null;
        });
    }
}
