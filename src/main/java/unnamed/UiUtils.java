/*
 * Resolves a drawable resource through AppCompatResources rather than the context directly, using
 * the given context for lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class UiUtils {
    // also inflates vector drawables
    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }
}
