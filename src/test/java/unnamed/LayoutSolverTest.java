/*
 * Robolectric tests for three layout and motion pieces: a constraint solver with a barrier placed
 * past its farthest child, CubicBezier easing parsed from a CSS-style string, and view properties
 * that follow a linear spline.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutSolverTest {
    static LayoutWidget widget(String name) {
        LayoutWidget widget = new LayoutWidget();
        widget.debugName = name;
        return widget;
    }

    @Test
    public void barrierSitsPastTheFarthestChild() throws Exception {
        ConstraintSolver system = new ConstraintSolver();
        LayoutWidget parent = widget("parent");
        LayoutWidget a = widget("a");
        LayoutWidget b = widget("b");
        a.right.target = parent.left;
        // Both children's right anchors hang off the parent's left with negative margins. The
        // barrier is expected at 208, which is the farther child's 200 plus the barrier margin of
        // 8.
        a.right.margin = -120;
        b.right.target = parent.left;
        b.right.margin = -200;
        for (LayoutWidget w : new LayoutWidget[] {parent, a, b}) {
            w.apply(system);
        }
        // The parent's edges are pinned to 0 and 500 so that the children's offsets have a fixed
        // origin.
        system.addEquality(parent.left.variable, 0);
        system.addEquality(parent.right.variable, 500);
        LayoutBarrier barrier = new LayoutBarrier();
        barrier.debugName = "bar";
        barrier.parent = parent;
        barrier.barrierType = 1;
        barrier.margin = 8;
        barrier.addChild(a);
        // The null child is skipped, and toString lists only a and b.
        barrier.addChild(null);
        barrier.addChild(b);
        barrier.apply(system);
        system.minimize();
        assertEquals(208, system.getObjectVariableValue(barrier.left));
        assertEquals("[Barrier] bar {a, b}", barrier.toString());

        HashMap<LayoutWidget, LayoutWidget> map = new HashMap<>();
        map.put(b, widget("b2"));
        LayoutBarrier copy = new LayoutBarrier();
        // Children are copied through the map: a has no entry and is dropped, while b is replaced
        // by b2. The margin is copied as it stands.
        copy.copyFrom(barrier, map);
        assertEquals(8, copy.margin);
        assertEquals("[Barrier] bar {b2}", copy.toString());
    }

    @Test
    public void cubicBezierEasesLikeCss() {
        CubicBezier ease = new CubicBezier("cubic-bezier(0.25, 0.1, 0.25, 1)");
        // The curve is close to 0.8024 at 0.5, and an input past 1 gives exactly 1. The
        // straight-line curve's slope is about 1 everywhere.
        assertEquals(0.8024, ease.get(0.5), 0.002);
        assertEquals(1.0, ease.get(1.5), 0);
        assertEquals(1.0, new CubicBezier("cubic-bezier(0, 0, 1, 1)").getDiff(0.3), 0.01);
        assertEquals("cubic-bezier(0.25, 0.1, 0.25, 1)", ease.toString());
    }

    @Test
    public void viewPropertiesFollowTheirSpline() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Types 0 and 1 drive alpha and rotation, as the asserts show.
        AlphaRotationProperty alpha = new AlphaRotationProperty(0);
        AlphaRotationProperty rotation = new AlphaRotationProperty(1);
        for (AlphaRotationProperty p : new AlphaRotationProperty[] {alpha, rotation}) {
            p.setPoint(0, 0f);
            p.setPoint(100, 90f);
            p.setup(CurveFit.LINEAR);
        }
        // Both splines run from 0 to 90 across positions 0 to 100, so the results equal 90 × t:
        // 0.9 alpha at 0.01 and 45 degrees at 0.5.
        alpha.setProperty(view, 0.01f);
        rotation.setProperty(view, 0.5f);
        assertEquals(0.9f, view.getAlpha(), 0.01f);
        assertEquals(45f, view.getRotation(), 0.01f);
    }
}
