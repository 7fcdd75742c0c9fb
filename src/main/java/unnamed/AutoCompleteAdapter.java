/*
 * The constructor fills the two cached colour lists through updateTextColors, and getView uses
 * them for the one row whose text equals the field's text. The pressed list comes from the field's
 * ripple colours alone. The selected list needs both a non-zero selected colour and ripple
 * colours. Rows whose text differs get no background.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;

/**
 * Dropdown adapter that gives the row matching the field's current text a background built from
 * the field's selected colour and its ripple colours.
 */
public final class AutoCompleteAdapter extends ArrayAdapter<String> {

    /**
     * Supplies both the text that picks the highlighted row and the colours that feed the cached
     * lists.
     */
    public final MaterialAutoCompleteTextView mTextView;

    /**
     * Null unless the field has a non-zero selected colour and ripple colours; tints the
     * highlighted row's fill.
     */
    public ColorStateList selectedTextColors;
    /**
     * Null when the field has no ripple colours; otherwise it becomes the ripple colour of the
     * highlighted row.
     */
    public ColorStateList pressedTextColors;

    public AutoCompleteAdapter(MaterialAutoCompleteTextView textView, Context context, int resource, String[] autoCompleteList) {
        super(context, resource, autoCompleteList);
        mTextView = textView;
        updateTextColors();
    }

    /**
     * Rebuilds both cached lists from the two colours; getView reads only the cache, so call this again
     * after either changes.
     */
    public final void updateTextColors() {
        MaterialAutoCompleteTextView textView = mTextView;

        ColorStateList rippleColors = textView.getSimpleItemSelectedRippleColor();
        ColorStateList pressed;
        if (rippleColors == null) {
            pressed = null;
        } else {
            // Two entries: the pressed state gets the ripple's pressed colour, and the empty state
            // set matches everything else with 0, so the ripple shows only while pressed.
            int[] pressedState = {android.R.attr.state_pressed};
            int[] colors = {rippleColors.getColorForState(pressedState, 0), 0};
            pressed = new ColorStateList(new int[][] {pressedState, new int[0]}, colors);
        }
        pressedTextColors = pressed;

        ColorStateList selected = null;
        if (textView.getSimpleItemSelectedColor() != 0 && textView.getSimpleItemSelectedRippleColor() != null) {
            // Both states exclude pressed, leaving the pressed look to the ripple. States are
            // matched in order, so selected wins over hovered, and the empty set falls back to the
            // plain selected colour.
            int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = textView.getSimpleItemSelectedRippleColor().getColorForState(selectedState, 0);
            int hoveredColor = textView.getSimpleItemSelectedRippleColor().getColorForState(hoveredState, 0);
            // Each state colour is that state's ripple colour layered over the selected colour
            // with MaterialColors.layer.
            int[] colors = {
                    MaterialColors.layer(textView.getSimpleItemSelectedColor(), selectedColor),
                    MaterialColors.layer(textView.getSimpleItemSelectedColor(), hoveredColor),
                    textView.getSimpleItemSelectedColor()};
            selected = new ColorStateList(new int[][] {selectedState, hoveredState, new int[0]}, colors);
        }
        selectedTextColors = selected;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Drawable d = null;
            // Matching is by exact text, so two rows with the same string are both highlighted.
            if (mTextView.getText().toString().contentEquals(tv.getText())) {
                if (mTextView.getSimpleItemSelectedColor() != 0) {
                    d = new ColorDrawable(mTextView.getSimpleItemSelectedColor());
                    // Only with ripple colours is the fill tinted and wrapped in a ripple;
                    // otherwise the row gets a plain fill of the selected colour.
                    if (pressedTextColors != null) {
                        DrawableCompat.setTintList(d, selectedTextColors);
                        d = new RippleDrawable(pressedTextColors, d, null);
                    }
                }
            }
            // Passing null for non-matching rows clears any highlight left on a recycled
            // convertView.
            ViewCompat.setBackground(tv, d);
        }
        return view;
    }
}
