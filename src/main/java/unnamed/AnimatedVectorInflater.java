/*
 * Inflates an <animated-vector> XML element into an AnimatedVectorImage, using the context's
 * resources and the given theme. If inflation fails it logs the error and returns null instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

public final class AnimatedVectorInflater implements DrawableInflateDelegate {
    private static final String LOGTAG = "AvdcInflateDelegate";

    @Override
    public final Drawable inflate(Context context, XmlResourceParser parser, AttributeSet attrs,
            Resources.Theme theme) {
        try {
            Resources res = context.getResources();
            AnimatedVectorImage avd = new AnimatedVectorImage(context);
            avd.inflate(res, parser, attrs, theme);
            return avd;
        } catch (Exception e) {
            Log.e(LOGTAG, "Exception while inflating <animated-vector>", e);
            return null;
        }
    }
}
