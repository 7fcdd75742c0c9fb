/*
 * Answers whether a view is attached to a window by asking androidx ViewCompat.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewAttachCompat {
    public static boolean isAttachedToWindow(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }
}
