/*
 * Binds SearchTag items to plain TextViews built in code. The owning SearchTagView supplies the
 * tab manager reference and the current search text. Binding compares each tag's name with
 * selectedName, both to colour the tag and to decide whether it gets a click handler. A change to
 * selectedName or items therefore shows only after the adapter is notified and rebinds.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.tab.TabManager;

import java.util.ArrayList;

/**
 * The search-engine tags of the toolbar; the engine of the shown results (selectedName) is
 * highlighted, and tapping another one runs the same query with it in the active tab.
 */
public final class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.Holder> {
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }

    public final SearchTagView view;
    public final ArrayList items = new ArrayList();
    public String selectedName;

    public SearchTagAdapter(SearchTagView view) {
        this.view = view;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // This is 8 dp of side padding converted to pixels: at density 2.0 it is 16 px, and the
        // int cast truncates fractional results.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        text.setGravity(Gravity.CENTER);
        // Wrap-content width makes each tag as wide as its name, and match-parent height fills the
        // parent.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(text);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        final SearchTag tag = (SearchTag) items.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(tag.name);
        // A tag with a null name is never selected, even when selectedName is also null.
        boolean selected = tag.name != null && tag.name.equals(selectedName);
        text.setTextColor(selected ? Color.WHITE : 0xff1565c0);
        text.setBackgroundColor(selected ? 0xff1565c0 : Color.TRANSPARENT);
        // The listener is cleared because a recycled view may still hold the listener of a tag
        // bound to it earlier.
        if (selected) {
            text.setOnClickListener(null);
        } else {
            text.setOnClickListener(v -> search(tag));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void search(SearchTag tag) {
        TabManager tabManager = TabManager.getManager(view.tabManagerRef);
        // Nothing happens without a tab manager, a search URL and a non-empty query.
        if (tabManager == null || tag.searchUrl == null || StringUtils.isEmpty(view.mSearchText)) {
            return;
        }
        // The query is URI-encoded before substitution, so "a b" becomes "a%20b". Every occurrence
        // of the placeholder is replaced.
        tabManager.loadUrlInCurrentTab(tag.searchUrl.replace("{searchTerms}", Uri.encode(view.mSearchText)));
    }
}
