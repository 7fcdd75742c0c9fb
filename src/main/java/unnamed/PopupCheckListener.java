package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A row tapped in a page's multiple choice popup: its check is kept until "Done".
 */
public final class PopupCheckListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final PuffinPage page;

    public PopupCheckListener(int kind, PuffinPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.popupCheckedState[position] = ((ListView) parent).isItemChecked(position);
    }
}
