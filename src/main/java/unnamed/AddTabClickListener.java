package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.tab.TabManager;

/**
 * Click listener; kind picks the target type. 2: the all-tabs grid's add button, 3: the colour
 * picker's "more colours" button, 5: the find bar's close button.
 */
public final class AddTabClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public AddTabClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                // A new tab of the grid's own kind (ToolbarAction 5 in an incognito window, else 4);
                // the grid shows it through TabAddedEvent.
                AllTabsView allTabsView = (AllTabsView) target;
                TabManager manager = TabManager.getManager(allTabsView.activityRef);
                EventBus.get(allTabsView.getContext()).post(new ToolbarAction(manager.incognito ? 5 : 4));
                return;
            }
            case 3: {
                // Swaps the preset swatches for the hue/saturation/value sliders, starting from the
                // selected colour.
                ColorPickerDialog picker = (ColorPickerDialog) target;
                picker.advancedPicker.setColor(picker.selectedColor);
                picker.advancedPicker.setListener(picker);
                picker.advancedPicker.setVisibility(View.VISIBLE);
                picker.findViewById(R.id.color_picker_simple).setVisibility(View.GONE);
                picker.moreColorsButton.setVisibility(View.GONE);
                return;
            }
            case 5:
                ((MainView) target).setFindInPageVisible(false);
                return;
            case 10:
                // The toolbar's add button: a new tab (ToolbarAction 4, ordinal 3).
                EventBus.get(((View) target).getContext()).post(new ToolbarAction(4));
                return;
            default:
                return;
        }
    }
}
