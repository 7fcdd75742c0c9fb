/*
 * One class serves several callback interfaces, and the kind value picks the behaviour where a
 * method has more than one. It supplies list-preference summaries, RxJava execution-hook calls, a
 * retry test for file errors, file delete and rename helpers, and a path step. Each shared
 * instance has kind 1 to 5, so call and apply take their default branches for them. Only TYPE_FIVE
 * changes toString.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.fenvoro.puffinCloudBrowser.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;
import rx.plugins.RxJavaPlugins;

public class MultiFunction implements Preference.SummaryProvider, Func1, BinaryOperation {
    public final static MultiFunction TYPE_ONE = new MultiFunction(1);
    public final static MultiFunction TYPE_TWO = new MultiFunction(2);
    public final static MultiFunction TYPE_THREE = new MultiFunction(3);
    public final static MultiFunction TYPE_FOUR = new MultiFunction(4);
    public final static MultiFunction TYPE_FIVE = new MultiFunction(5);
    public static MultiFunction sInstance;
    /**
     * Chooses the branch in call (13), apply (14) and toString (5); any other value gets the
     * defaults.
     */
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The cast requires a ListPreference. An empty or null entry falls back to the not_set
        // string resource.
        ListPreference listPreference = (ListPreference) preference;
        CharSequence entry = listPreference.getEntry();
        if (TextUtils.isEmpty(entry)) {
            return listPreference.getContext().getString(R.string.not_set);
        }
        return entry;
    }

    @Override
    public Object call(Object input) {
        // The execution hooks installed in RxJavaPlugins may replace what is assembled; the default
        // hooks return the input unchanged.
        switch (this.kind) {
            case 13:
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onCreate((Observable.OnSubscribe) input);
            default:
                return RxJavaPlugins.getInstance().getSingleExecutionHook().onCreate((Single.OnSubscribe) input);
        }
    }

    public void deleteOrThrow(File file) {
        // A false from delete counts as a failure only if the file still exists, so an already
        // missing file succeeds. The IOException escapes unchecked through sneakyThrow.
        try {
            boolean b = file.delete();
            if (!b && file.exists()) {
                throw new IOException("failed to delete " + file);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void deleteRecursively(File file) throws IOException {
        // listFiles returns null when the path is not a directory or cannot be read. This method
        // empties the directory but does not delete the directory itself.
        File[] files = file.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + file);
        }
        for (File file1 : files) {
            // A subdirectory is emptied first so that its own delete can succeed. The first failed
            // delete stops the walk and leaves the remaining entries in place.
            if (file1.isDirectory()) {
                deleteRecursively(file1);
            }
            if (!file1.delete()) {
                throw new IOException("failed to delete " + file1);
            }
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (this.kind) {
            case 14:
                // An installed execution hook may wrap the subscription; the default one returns
                // the action unchanged.
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onSubscribeStart((Observable) first, (Observable.OnSubscribe) second);
            default:
                // Retry test: retry only on a FileNotFoundException at attempts 0 or 1. For
                // example, (1, FileNotFoundException) gives true, while (2, FileNotFoundException)
                // and (0, IOException) give false. A null attempt fails when it is unboxed.
                Integer attempt = (Integer) first;
                Throwable error = (Throwable) second;
                boolean retry;
                if (attempt < 2 && error instanceof FileNotFoundException) {
                    retry = true;
                } else {
                    retry = false;
                }
                return retry;
        }
    }

    /* Left out: ExtendedFunction is not in the build (nothing calls isExtended).
    public boolean isExtended() {
        boolean result;
        if (this instanceof ExtendedFunction) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
    */

    public void moveTo(float x, float y, float z, PathBuilder path) {
        // Only x is used: the line ends at that x with height 0, and y and z are ignored.
        path.lineTo(x, 0.0F);
    }

    /* Left out: a library provider's get(); DefaultValues is not in the build (nothing calls it).
    @Override
    public Object get() {
        return DefaultValues.VALUE;
    }
    */

    public void renameOrThrow(File file, File file2) {
        // The destination is deleted first, and a missing one is accepted, before the rename is
        // tried. Either failure is rethrown unchecked as an IOException.
        try {
            this.deleteOrThrow(file2);
            boolean b = file.renameTo(file2);
            if (!b) {
                throw new IOException("failed to rename " + file + " to " + file2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        String text;
        // Kind 5 (TYPE_FIVE) prints as kotlin.Unit, and every other kind uses the default Object
        // text.
        switch (this.kind) {
            case 5: {
                text = "kotlin.Unit";
                return text;
            }
            default: {
                text = super.toString();
                return text;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler treats the throw as T while any Throwable
        // passes through unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
