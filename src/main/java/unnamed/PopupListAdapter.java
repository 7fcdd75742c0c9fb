package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The options of a page's select element, as single or multiple choice rows; options the page
 * disabled cannot be picked.
 */
public final class PopupListAdapter extends ArrayAdapter<String> {
    public final boolean[] enabled;

    public PopupListAdapter(Context context, String[] labels, boolean[] enabled, int[] ids, boolean multiple) {
        super(context, multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, labels);
        this.enabled = enabled;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        return enabled[position];
    }
}
