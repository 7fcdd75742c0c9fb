package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * Scales pages by how far they are from the centre: full size at position 0, shrinking to 0 a
 * whole page away on either side.
 */
public abstract class ScalingPageTransformer implements ViewPager.PageTransformer {
    public float scaleFor(float position) {
        return Math.max(0f, 1f - Math.abs(position));
    }
}
