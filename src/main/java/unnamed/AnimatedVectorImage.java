package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;

/**
 * An <animated-vector> drawable; the platform's (API 24 and later) inflates and runs it.
 */
public final class AnimatedVectorImage extends AnimatedVectorDrawable {
    public final Context context;

    public AnimatedVectorImage(Context context) {
        this.context = context;
    }
}
