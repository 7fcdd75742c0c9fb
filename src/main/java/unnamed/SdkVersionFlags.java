/*
 * Caches whether the device runs API 27 or later, computed once when the interface is loaded.
 */
package unnamed;

import android.os.Build;

public interface SdkVersionFlags {
    boolean IS_API_27_OR_LATER = Build.VERSION.SDK_INT >= 27;
}
