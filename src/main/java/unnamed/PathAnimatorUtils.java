package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;

public final class PathAnimatorUtils {

    /**
     * An animator (not started) that moves the view's x and y along the path, from its start at
     * fraction 0 to its end at fraction 1.
     */
    public static ValueAnimator animateAlongPath(Path path, View view) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        float[] point = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            measure.getPosTan(length * (float) animation.getAnimatedValue(), point, null);
            view.setX(point[0]);
            view.setY(point[1]);
        });
        return animator;
    }
}
