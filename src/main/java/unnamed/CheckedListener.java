package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.fenvoro.app.MultiTabActivity;

/**
 * The search-engine chooser: the checked engine's position is kept for the OK button, which it
 * enables.
 */
public final class CheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MultiTabActivity activity;
    public final View okButton;

    public CheckedListener(MultiTabActivity activity, View okButton) {
        this.activity = activity;
        this.okButton = okButton;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.mPendingAction = group.indexOfChild(group.findViewById(checkedId));
        okButton.setEnabled(activity.mPendingAction >= 0);
    }
}
