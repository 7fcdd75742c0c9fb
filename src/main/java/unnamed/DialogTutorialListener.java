package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Ends the mouse tutorial: closes its dialog, marks the tutorial as seen and posts the toolbar
 * action that opened it, which now goes ahead.
 */
public final class DialogTutorialListener implements TutorialListener {
    public final Dialog dialog;
    public final int action;
    public final Context context;

    public DialogTutorialListener(Dialog dialog, int action, Context context) {
        this.dialog = dialog;
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onTutorialFinished() {
        dialog.dismiss();
        StringUtils.settings.putBoolean("mouse_tutorial", false);
        EventBus.get(context).post(new ToolbarAction(action));
    }
}
