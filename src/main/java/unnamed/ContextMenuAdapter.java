/*
 * Holds a page's context-menu rows as MenuItem objects and draws each one as a freshly built
 * TextView. Callers add rows with addItem or addText; both append in order and return the item for
 * further setup. context and items must be set first, because items is not created here. The list
 * sees a row's MenuItem id as its item id, and separators, headers and disabled items are not
 * clickable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a page's context menu, and their builder; a row's item id is its MenuItem id, which
 * the page's onItemClick switches on.
 */
public final class ContextMenuAdapter extends BaseAdapter {
    public Context context;
    public ArrayList items;

    public final MenuItem addItem(int id, int titleRes) {
        // The string resource is resolved now, once, against the adapter's context.
        return addText(id, context.getString(titleRes));
    }

    public final MenuItem addText(int id, String title) {
        MenuItem item = new MenuItem(id, title);
        items.add(item);
        return item;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return ((MenuItem) items.get(position)).id;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row, which is how headers and separators
        // ignore taps.
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        MenuItem item = (MenuItem) items.get(position);
        return item.enabled && !item.header && !item.isSeparator();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item = (MenuItem) items.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        // convertView is ignored and each call builds a new view, so a separator row and a text
        // row never inherit each other's settings.
        TextView view = new TextView(context);
        if (item.isSeparator()) {
            // -1 is MATCH_PARENT. The height is one dip in pixels but never below 1 px; density
            // 0.75 would otherwise truncate to 0.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, Math.max(1, (int) density)));
            view.setBackgroundColor(0xFFCCCCCC);
            return view;
        }
        // Padding and minimum height are dips turned into pixels; at density 2 this gives 32 px at
        // the sides, 16 px top and bottom, and a 96 px minimum height.
        int padding = (int) (16 * density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setMinHeight((int) (48 * density));
        view.setGravity(android.view.Gravity.CENTER_VERTICAL);
        view.setText(item.title);
        view.setEnabled(item.enabled);
        if (item.header) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setSingleLine();
            // Headers are bold, kept on one line, and ellipsized in the middle, so both the start
            // and the end of a long title stay visible.
            view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
        return view;
    }
}
