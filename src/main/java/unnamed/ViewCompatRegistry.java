package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * ViewCompat's per-view animators; the view helpers read it, which makes sure the class is set up.
 */
public final class ViewCompatRegistry {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> viewMap = new WeakHashMap<>();
}
