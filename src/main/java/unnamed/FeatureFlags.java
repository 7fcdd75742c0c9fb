package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.Arrays;

import rx.plugins.RxJavaHooks;

/**
 * Shared helpers and switches.
 */
public final class FeatureFlags {
    /**
     * Searches the first size keys, sorted ascending: the index of value, or the complement of
     * the index where it would be inserted.
     */
    public static int binarySearch(long[] keys, int size, long value) {
        return Arrays.binarySearch(keys, 0, size, value);
    }

    /**
     * The largest power of two that, as BitmapFactory's inSampleSize, still leaves the decoded
     * image at least width x height. E.g. 2000x2000 bounds for 500x500 give 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        if (width > 0 && height > 0 && (options.outWidth > width || options.outHeight > height)) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * The default of a boolean preference for this build: the app's bool resource named like the
     * key when there is one, else def.
     */
    public static boolean defaultBoolean(String key, boolean def) {
        Context context = LemonUtilities.appContext;
        int id = context.getResources().getIdentifier(key, "bool", context.getPackageName());
        return id != 0 ? context.getResources().getBoolean(id) : def;
    }

    /**
     * The default of a text preference for this build: the app's string resource named like the
     * key when there is one, else null.
     */
    public static String getValue(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : null;
    }

    /** Reports an error that has no subscriber left to take it (Rx RxJavaHooks.onError). */
    public static void onError(Throwable error) {
        RxJavaHooks.onError(error);
    }

    /**
     * The animation a fragment gives for entering or leaving (androidx FragmentAnim.loadAnimation):
     * its onCreateAnimation, else its onCreateAnimator, else null. A transaction's transit and
     * custom animation ids stay in androidx.fragment's package-private state, so 0 is passed for
     * both and isPop, which picks among those ids, has nothing to pick.
     */
    public static CachedProvider createProvider(Context context, Fragment fragment, boolean enter, boolean isPop) {
        Animation animation = fragment.onCreateAnimation(0, enter, 0);
        if (animation != null) {
            return new CachedProvider(animation, null);
        }
        Animator animator = fragment.onCreateAnimator(0, enter, 0);
        return animator != null ? new CachedProvider(null, animator) : null;
    }
}
