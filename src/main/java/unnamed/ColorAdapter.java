/*
 * Feeds a list or grid of colour swatches: each position maps to one ColorSwatch, drawn as a plain
 * View with the swatch's colour and label. context and swatches must be set before the list asks
 * for a count or views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fenvoro.picker.ColorPickerSimple;
import com.fenvoro.puffinCloudBrowser.R;

/**
 * One square of solid colour per swatch, labelled for accessibility.
 */
public final class ColorAdapter extends BaseAdapter {
    public Context context;
    public ColorSwatch[] swatches;
    public ColorPickerSimple picker;

    @Override
    public final int getCount() {
        return swatches.length;
    }

    @Override
    public final Object getItem(int position) {
        return swatches[position];
    }

    @Override
    public final long getItemId(int position) {
        // The id is simply the position, because swatches carry no id of their own.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, since its size, colour and label are all reset below
        // and nothing from the previous swatch survives.
        View view = convertView != null ? convertView : new View(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.color_picker_swatch_size);
        // The square spans the row width and takes its height from the swatch-size dimension.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        view.setBackgroundColor(swatches[position].color);
        view.setContentDescription(swatches[position].label);
        return view;
    }
}
