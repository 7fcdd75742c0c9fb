/*
 * Checks that the animator returned for a path moves a view by distance travelled along the path,
 * not by segment: a 300 px leg and a 100 px leg are driven with a linear interpolator to a set
 * fraction, and the view's position is read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets Path do real geometry under Robolectric, so the path's length is
 * actually measured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathAnimatorUtilsTest {

    @Test
    public void movesTheViewAlongThePathByLength() {
        View view = new View(RuntimeEnvironment.getApplication());
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(300, 0);
        path.lineTo(300, 100);
        ValueAnimator animator = PathAnimatorUtils.animateAlongPath(path, view);
        // Seven eighths of the 400 px path is 50 px down the second leg.
        animator.setInterpolator(new LinearInterpolator());
        // 0.875 of 400 px is 350 px; the first leg uses 300 of them, so x stays at 300 and y
        // reaches 50.
        animator.setCurrentFraction(0.875f);
        assertEquals(300f, view.getX(), 0.5f);
        assertEquals(50f, view.getY(), 0.5f);
    }
}
