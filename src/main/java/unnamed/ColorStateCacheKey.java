/*
 * Bundles a tint list, a configuration and a theme's hash code into one immutable value.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateCacheKey {

    public final ColorStateList tint;

    public final Configuration configuration;

    public final int themeHash;

    public ColorStateCacheKey(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.tint = colorStateList;
        this.configuration = configuration;
        // A null theme is stored as hash 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
