package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The built-in pages' bundles: the one in the app's assets and downloaded ones kept in private
 * dirs ("chestnut", and "chestnut_pivot" for a newer one waiting). Each holds its version number
 * in a "version" file.
 */
public final class ChestnutStorage {
    public final Context context;
    public final int kind;

    public ChestnutStorage(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public final File getDirectory(String name) {
        return context.getDir(name, Context.MODE_PRIVATE);
    }

    /** 0 when the dir holds no bundle. */
    public static int getVersion(File dir) {
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(dir, "version")))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** The version of the bundle in the app's assets, 0 when there is none. */
    public final int getCurrentVersion() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("chestnut/version")))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
