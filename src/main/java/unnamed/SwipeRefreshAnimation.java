package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Animation that forwards its progress to a {@link SwipeRefreshLayout}: mode 0 calls {@code
 * setAnimationProgress}, any other mode calls {@code e}.
 */
public final class SwipeRefreshAnimation extends Animation {
  public final SwipeRefreshLayout layout;
  public final int mode;

  public SwipeRefreshAnimation(SwipeRefreshLayout srl, int mode) {
    super();
    this.mode = mode;
    this.layout = srl;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation transformation) {
    // Runs on every animation frame with the interpolated time, normally 0 to 1. mode is fixed at
    // construction, so each instance always takes one branch.
    switch (mode) {
      case 0:
        layout.setAnimationProgress(interpolatedTime);
        return;
      default:
        layout.e(interpolatedTime);
        return;
    }
  }
}
