/*
 * A grid that reports the colour of a tapped swatch to colorChangeListener; the adapter's items
 * must be ColorSwatch objects, or the cast in onItemClick fails.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ColorChangeListener;
import unnamed.ColorSwatch;

/**
 * Grid of preset colour swatches; tapping one reports its colour.
 */
public class ColorPickerSimple extends GridView implements AdapterView.OnItemClickListener {
    /**
     * COLORS and COLOR_LABELS hold eight entries each in the same order, so one index picks both a
     * colour and its label string.
     */
    public static final int[] COLORS = {Color.RED, Color.CYAN, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW, Color.BLACK, Color.WHITE};
    public static final int[] COLOR_LABELS = {R.string.color_picker_red, R.string.color_picker_cyan, R.string.color_picker_blue,
            R.string.color_picker_green, R.string.color_picker_magenta, R.string.color_picker_yellow, R.string.color_picker_black,
            R.string.color_picker_white};
    public ColorChangeListener colorChangeListener;

    public ColorPickerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap changes nothing.
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(((ColorSwatch) getAdapter().getItem(position)).color);
        }
    }
}
