package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The address suggestions for TV screens, read from a distance and picked with a D-pad: one line
 * a row, the title (or the URL when there is none).
 */
public final class SuggestionCursorAdapterCompat extends SuggestionCursorAdapter {
    public SuggestionCursorAdapterCompat(Context context) {
        super(context);
    }

    @Override
    public final View newView(Context context, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public final void bindView(View view, Context context, Cursor c) {
        String title = c.getString(1);
        ((TextView) view.findViewById(android.R.id.text1)).setText(StringUtils.isEmpty(title) ? c.getString(2) : title);
        view.setTag(c.getInt(3) != 0 ? SuggestionType.BOOKMARK : SuggestionType.HISTORY);
    }
}
