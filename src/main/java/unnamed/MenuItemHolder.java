package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinCloudBrowser.R;

/**
 * One row of a MenuItemAdapter: the item's icon glyph, its title and, for checkable items, a
 * check box tagged with the item.
 */
public final class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MenuItemAdapter menu;
    public final TextView icon;
    public final TextView title;
    public final CompoundButton check;
    public ToolbarMenuItem item;

    public MenuItemHolder(View view, MenuItemAdapter menu) {
        super(view);
        this.menu = menu;
        this.icon = view.findViewById(R.id.menu_item_icon);
        this.title = view.findViewById(R.id.menu_item_title);
        this.check = view.findViewById(R.id.menu_item_check);
        if (icon != null && Constants.iconTypeface != null) {
            icon.setTypeface(Constants.iconTypeface);
        }
        view.setOnClickListener(this);
    }

    public final void bind(ToolbarMenuItem item, boolean checked) {
        this.item = item;
        icon.setText(item.iconRes != 0 ? itemView.getContext().getString(item.iconRes) : "");
        title.setText(item.titleRes);
        // The listener is detached while the state is set, so binding never acts on the item.
        check.setOnCheckedChangeListener(null);
        check.setTag(item);
        check.setChecked(checked);
        check.setVisibility((item.flags & 0x02) != 0 ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
    }

    @Override
    public final void onClick(View view) {
        if (item != null) {
            menu.onItemClicked(this, item);
        }
    }
}
