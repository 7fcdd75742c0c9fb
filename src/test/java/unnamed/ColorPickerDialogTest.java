/*
 * Drives ColorPickerDialog in a real activity, starting from red. Clicking a swatch in the simple
 * grid sets the selected color and the preview background. The more-colors button swaps to the
 * advanced picker, whose hue slider starts at the current color's hue, and a saturation change
 * there recomputes the selected color.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.fenvoro.picker.ColorPickerSimple;
import com.fenvoro.puffinCloudBrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorPickerDialogTest {

    @Test
    public void swatchThenSlidersChangeTheSelectedColor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPickerDialog dialog = new ColorPickerDialog(activity, null, Color.RED);
        dialog.show();
        ColorPickerSimple simple = dialog.findViewById(R.id.color_picker_simple);
        // Clicking swatch position 2 selects blue.
        simple.performItemClick(null, 2, 2);
        assertEquals(Color.BLUE, dialog.selectedColor);
        assertEquals(Color.BLUE, ((ColorDrawable) dialog.colorPreview.getBackground()).getColor());

        dialog.moreColorsButton.performClick();
        assertEquals(View.GONE, simple.getVisibility());
        assertEquals(View.VISIBLE, dialog.advancedPicker.getVisibility());
        // The advanced picker is seeded from the current color, so blue puts the hue slider at
        // 240.
        assertEquals(240, ((SeekBar) dialog.advancedPicker.hueSlider.map).getProgress());

        // Saturation 50 of hue 240 at full value.
        SeekBar saturation = (SeekBar) dialog.advancedPicker.saturationSlider.map;
        saturation.setProgress(50);
        // After moving the slider, the listener callback is called directly with fromUser true,
        // turning progress 50 into saturation 0.5.
        dialog.advancedPicker.onProgressChanged(saturation, 50, true);
        assertEquals(Color.HSVToColor(new float[] {240f, 0.5f, 1f}), dialog.selectedColor);
    }
}
