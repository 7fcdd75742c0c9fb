/*
 * Moves a tab indicator drawable between the bounds of two tabs, easing its left and right edges
 * along different curves so that it stretches and then shrinks. Only the horizontal edges change;
 * top and bottom are kept.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** A tab indicator interpolator that eases the indicator's left and right edges at different rates. */
public final class TabIndicatorInterpolator extends IndicatorInterpolatorBase {
  public TabIndicatorInterpolator(int type) {
    super(type);
  }

  @Override
  public final void interpolateIndicator(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {
    RectF startMarker = IndicatorInterpolatorBase.indicatorBounds(tabLayout, startTitle);
    RectF endMarker = IndicatorInterpolatorBase.indicatorBounds(tabLayout, endTitle);

    float leftFraction;
    float rightFraction;
    // Moving right, the left edge follows 1-cos, which starts slow, and the right edge follows
    // sin, which starts fast, so the leading edge goes first; moving left swaps them. At fraction
    // 0.5 these give about 0.29 and 0.71.
    if (startMarker.left < endMarker.left) {
      // We're selecting the next tab.
      leftFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
      rightFraction = (float) Math.sin(fraction * Math.PI / 2);
    } else {
      // We're selecting the previous tab.
      leftFraction = (float) Math.sin(fraction * Math.PI / 2);
      rightFraction = (float) (1 - Math.cos(fraction * Math.PI / 2));
    }

    // Marker coordinates are truncated to int before interpolation.
    int left =
        AnimationMath.lerp(
            leftFraction,
            (int) startMarker.left,
            (int) endMarker.left);
    int right =
        AnimationMath.lerp(
            rightFraction,
            (int) startMarker.right,
            (int) endMarker.right);

    indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
  }
}
