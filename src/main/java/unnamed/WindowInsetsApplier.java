package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

/**
 * Callback that receives the window insets of a view and returns the insets to use.
 */
public interface WindowInsetsApplier {
    /**
     * @param view  the view whose window insets are applied
     * @param insets the insets to apply
     * @param initialState the padding state to base relative insets off of
     * @return the window insets
     */
    WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding initialState);
}
