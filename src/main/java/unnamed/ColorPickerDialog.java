/*
 * Shows a color chooser in an AlertDialog: a custom title with a preview swatch, a grid of eight
 * preset colors, and an advanced picker that starts hidden. The dialog registers itself as the
 * grid's ColorChangeListener, so each pick goes through onColorChanged, which records it in
 * selectedColor and repaints the preview. initialColor keeps the starting value while
 * selectedColor follows the picks. The button and cancel handlers each receive the dialog itself,
 * and listener holds the RouteDatabase passed in, typed as a ColorChangeListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.picker.ColorPickerSimple;
import com.fenvoro.puffinCloudBrowser.R;

public final class ColorPickerDialog extends AlertDialog implements ColorChangeListener {
    public final ColorPickerAdvanced advancedPicker;
    public final View colorPreview;
    public final ColorChangeListener listener;
    public final Button moreColorsButton;
    public final int initialColor;
    /**
     * Starts at initialColor and changes only in onColorChanged.
     */
    public int selectedColor;

    public ColorPickerDialog(Context context, RouteDatabase routeDatabase, int i) {
        super(context, 0);
        this.listener = routeDatabase;
        this.initialColor = i;
        this.selectedColor = i;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View titleView = layoutInflater.inflate(R.layout.color_picker_dialog_title, null);
        setCustomTitle(titleView);
        this.colorPreview = titleView.findViewById(R.id.selected_color_view);
        ((TextView) titleView.findViewById(R.id.title)).setText(R.string.color_picker_dialog_title);
        // In DialogInterface terms, button id -1 is the positive button and -2 is the negative
        // one.
        setButton(-1, context.getString(R.string.color_picker_button_set), new SetColorClickListener(0, this));
        setButton(-2, context.getString(R.string.color_picker_button_cancel), new CancelColorClickListener(0, this));
        setOnCancelListener(new CancelListener(1, this));
        View contentView = layoutInflater.inflate(R.layout.color_picker_dialog_content, null);
        setView(contentView);
        Button button = (Button) contentView.findViewById(R.id.more_colors_button);
        this.moreColorsButton = button;
        button.setOnClickListener(new AddTabClickListener(3, this));
        ColorPickerAdvanced colorPickerAdvanced = (ColorPickerAdvanced) contentView.findViewById(R.id.color_picker_advanced);
        this.advancedPicker = colorPickerAdvanced;
        // 8 is View.GONE, so the advanced picker takes no space while hidden.
        colorPickerAdvanced.setVisibility(8);
        ColorPickerSimple colorPickerSimple = (ColorPickerSimple) contentView.findViewById(R.id.color_picker_simple);
        colorPickerSimple.colorChangeListener = this;
        // Builds one swatch per preset from the first eight entries of COLORS and COLOR_LABELS,
        // resolving each label resource to text through the picker's context; both arrays need at
        // least eight entries.
        ColorSwatch[] colorSwatchArr = new ColorSwatch[8];
        for (int i2 = 0; i2 < 8; i2++) {
            colorSwatchArr[i2] = new ColorSwatch(ColorPickerSimple.COLORS[i2], colorPickerSimple.getContext().getString(ColorPickerSimple.COLOR_LABELS[i2]));
        }
        Context context2 = colorPickerSimple.getContext();
        ColorAdapter colorAdapter = new ColorAdapter();
        colorAdapter.context = context2;
        colorAdapter.swatches = colorSwatchArr;
        colorAdapter.picker = colorPickerSimple;
        colorPickerSimple.setAdapter(colorAdapter);
        this.selectedColor = this.initialColor;
        // findViewById can return null, so the preview is painted only when the title layout
        // contains it; onColorChanged keeps the same guard.
        if (colorPreview != null) {
            colorPreview.setBackgroundColor(this.selectedColor);
        }
    }

    @Override // unnamed.ColorChangeListener
    public final void onColorChanged(int i) {
        this.selectedColor = i;
        if (colorPreview != null) {
            colorPreview.setBackgroundColor(i);
        }
    }
}
