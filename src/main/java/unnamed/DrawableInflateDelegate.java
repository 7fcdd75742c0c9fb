package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Inflates the drawable of one XML tag; null when it cannot.
 */
public interface DrawableInflateDelegate {
    Drawable inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme);
}
