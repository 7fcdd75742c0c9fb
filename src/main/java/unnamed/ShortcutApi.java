/*
 * Static wrappers, each making a single ShortcutInfo.Builder call. ShortcutInfo only exists from
 * API 25, so callers must check the SDK level before reaching them. The setters change the given
 * builder in place and discard the builder it returns, so calls cannot be chained through them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;

/**
 * ShortcutInfo.Builder calls (API 25+).
 */
public final class ShortcutApi {

    public static ShortcutInfo.Builder newBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void setIntent(ShortcutInfo.Builder builder, Intent intent) {
        builder.setIntent(intent);
    }

    public static void setShortLabel(ShortcutInfo.Builder builder, CharSequence label) {
        builder.setShortLabel(label);
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }
}
