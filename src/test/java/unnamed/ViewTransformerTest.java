/*
 * Checks ViewTransformer with two points at 0 and 100 and a linear curve fit. In the first setup,
 * only the last setPoint value changes, from 0 to 10, and halfway through it lands in the view's
 * translation Z while applyTransform returns false. In the second setup, nonzero values in the
 * second and third positions make the call return true.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewTransformerTest {
    @Test
    public void timeCycleMovesTheViewAndReportsAWave() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewTransformer still = new ViewTransformer(1);
        still.setPoint(0, 0f, 0f, 0, 0f);
        still.setPoint(100, 0f, 0f, 0, 10f);
        still.setup(CurveFit.LINEAR);
        // At position 0.5, the linear fit gives 0 + (10 - 0) × 0.5 = 5, which the next line reads
        // back from translation Z.
        assertFalse(still.applyTransform(0.5f, 0L, new ViewState(null), view));
        assertEquals(5f, view.getTranslationZ(), 0.01f);

        ViewTransformer waving = new ViewTransformer(0);
        waving.setPoint(0, 20f, 1f, 0, 0f);
        waving.setPoint(100, 20f, 1f, 0, 0f);
        waving.setup(CurveFit.LINEAR);
        // This transformer has equal nonzero second and third values at both points, and the same
        // call now returns true.
        assertTrue(waving.applyTransform(0.5f, 0L, new ViewState(null), view));
    }
}
