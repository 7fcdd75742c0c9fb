/*
 * Filtering calls runQueryOnBackgroundThread with the typed text, and the resulting cursor reaches
 * changeCursor, which keeps it in cursor; newView and bindView then draw each row as title over
 * URL, tagged with its SuggestionType.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * The address field's drop-down: visited pages and bookmarks whose URL or title contains the
 * typed text, bookmarks first, then the latest. Columns: _id (the row id plus 10), title, url,
 * bookmark.
 */
public class SuggestionCursorAdapter extends CursorAdapter {
    public Cursor cursor;

    public SuggestionCursorAdapter(Context context) {
        super(context, null, 0);
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Before the stores exist there is nothing to search, so a null cursor gives an empty
        // list.
        if (StringUtils.bookmarkController == null) {
            return null;
        }
        String text = constraint == null ? "" : constraint.toString();
        // Escapes the LIKE wildcards so typed text matches literally, backslash first so the added
        // escapes are not doubled: "50%_off" becomes "%50\%\_off%".
        String like = "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        // Rows are grouped by URL, so a page that was both visited and bookmarked appears once;
        // MAX(bookmark != 0) is 1 when any of its rows is a bookmark, and at most eight rows come
        // back.
        return ((BookmarkDatabase) StringUtils.bookmarkController.second).getReadableDatabase().rawQuery(
                "SELECT MIN(_id) + 10 AS _id, MAX(title) AS title, url, MAX(bookmark != 0) AS bookmark FROM bookmarks"
                + " WHERE is_folder = 0 AND (url LIKE ? ESCAPE '\\' OR title LIKE ? ESCAPE '\\')"
                + " GROUP BY url ORDER BY MAX(bookmark != 0) DESC, MAX(date) DESC LIMIT 8", new String[]{like, like});
    }

    @Override
    public void changeCursor(Cursor newCursor) {
        super.changeCursor(newCursor);
        this.cursor = newCursor;
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor c) {
        String title = c.getString(1);
        ((TextView) view.findViewById(android.R.id.text1)).setText(StringUtils.isEmpty(title) ? c.getString(2) : title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(c.getString(2));
        view.setTag(c.getInt(3) != 0 ? SuggestionType.BOOKMARK : SuggestionType.HISTORY);
    }

    /** Picking a row puts its URL in the field. */
    @Override
    public CharSequence convertToString(Cursor c) {
        return c.getString(2);
    }
}
