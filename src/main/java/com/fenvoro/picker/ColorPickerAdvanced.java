/*
 * Lets the user pick a color with three stacked slider rows for hue (0–360), saturation (0–100)
 * and value (0–100), all backed by one shared hsv array. setColor converts an ARGB int into hsv
 * and pushes it into the sliders. A user drag goes through onProgressChanged, which reads all
 * three sliders back, recomputes color, repaints every gradient track and notifies the listener.
 * Progress set from code is ignored, so setColor never echoes back to the listener.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.fenvoro.puffinCloudBrowser.R;

import unnamed.ColorChangeListener;
import unnamed.DownloadHelper;

public class ColorPickerAdvanced extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds hue in degrees (0–360) and saturation and value in 0–1, the layout that
     * Color.colorToHSV and HSVToColor use.
     */
    public final float[] hsv = new float[3];
    public DownloadHelper hueSlider;
    public DownloadHelper saturationSlider;
    public DownloadHelper valueSlider;
    /**
     * Changed only by setColor and by user drags; it stays 0 until one of them runs.
     */
    public int color;
    public ColorChangeListener listener;

    public ColorPickerAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerAdvanced(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each call inflates one row and appends it, so the call order in init fixes the top-to-bottom
     * order. init passes a label string resource and the slider maximum.
     */
    public final DownloadHelper createSlider(int i, int i2, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.color_picker_advanced_component, null);
        addView(inflate);
        return new DownloadHelper(inflate, i, i2, onSeekBarChangeListener);
    }

    public final void init() {
        setOrientation(VERTICAL);
        hueSlider = createSlider(R.string.color_picker_hue, 360, this);
        saturationSlider = createSlider(R.string.color_picker_saturation, 100, this);
        valueSlider = createSlider(R.string.color_picker_value, 100, this);
        // With hsv still all zero, every slider starts at 0 and every hue stop is HSV(h, 0, 0), so
        // the hue track starts out black.
        updateSliders();
    }

    public final void updateSliders() {
        // Saturation and value are scaled to 0–100 and clamped, e.g. 0.456 becomes round(45.6) =
        // 46. Hue is truncated instead, e.g. 210.7 becomes 210.
        int Max = Math.max(Math.min(Math.round(hsv[1] * 100f), 100), 0);
        int max = Math.max(Math.min(Math.round(hsv[2] * 100f), 100), 0);
        ((SeekBar) hueSlider.map).setProgress((int) hsv[0]);
        ((SeekBar) saturationSlider.map).setProgress(Max);
        ((SeekBar) valueSlider.map).setProgress(max);
        updateHueGradient();
        updateSaturationGradient();
        updateValueGradient();
    }

    public final void updateHueGradient() {
        float[] temp = new float[3];
        temp[1] = hsv[1];
        temp[2] = hsv[2];
        int[] argb = new int[7];
        // There are seven stops at 0, 60, …, 360 degrees; 360 wraps back to red, so the track
        // covers the whole hue circle at the current saturation and value.
        for (int i = 0; i < 7; i++) {
            temp[0] = i * 60f;
            argb[i] = Color.HSVToColor(temp);
        }
        hueSlider.setGradientColors(argb);
    }

    public final void updateSaturationGradient() {
        int[] argb = new int[2];
        float[] hsv = new float[3];
        hsv[0] = this.hsv[0];
        hsv[1] = 0.0f;
        hsv[2] = this.hsv[2];
        argb[0] = Color.HSVToColor(hsv);
        hsv[1] = 1.0f;
        argb[1] = Color.HSVToColor(hsv);
        saturationSlider.setGradientColors(argb);
    }

    public final void updateValueGradient() {
        int[] argb = new int[2];
        float[] hsv = new float[3];
        hsv[0] = this.hsv[0];
        hsv[1] = this.hsv[1];
        hsv[2] = 0.0f;
        argb[0] = Color.HSVToColor(hsv);
        hsv[2] = 1.0f;
        argb[1] = Color.HSVToColor(hsv);
        valueSlider.setGradientColors(argb);
    }

    public int getColor() {
        return color;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user-originated changes are handled here; progress set by updateSliders arrives
        // with fromUser false.
        if (fromUser) {
            // All three sliders are read back, whichever one moved, so one handler serves every
            // row, e.g. progresses 120, 50 and 80 give hsv (120, 0.5, 0.8).
            hsv[0] = ((SeekBar) hueSlider.map).getProgress();
            hsv[1] = ((SeekBar) saturationSlider.map).getProgress() / 100.0f;
            hsv[2] = ((SeekBar) valueSlider.map).getProgress() / 100.0f;
            color = Color.HSVToColor(hsv);
            // Each track's gradient depends on the other two components, so all three are
            // repainted after any change.
            updateHueGradient();
            updateSaturationGradient();
            updateValueGradient();
            if (listener != null) {
                listener.onColorChanged(getColor());
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setColor(int i) {
        // The stored color keeps the caller's alpha, but colorToHSV drops it. A later drag stores
        // an opaque result from HSVToColor.
        color = i;
        Color.colorToHSV(color, hsv);
        updateSliders();
    }

    public void setListener(ColorChangeListener colorChangeListener) {
        this.listener = colorChangeListener;
    }
}
