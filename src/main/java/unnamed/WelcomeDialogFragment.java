/*
 * Shows the first-run welcome as a dialog with a title, a message and a start button that has no
 * click handler of its own, then passes its dismissal on to the next step.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.fenvoro.puffinCloudBrowser.R;

/**
 * The first-run welcome. Closing it hands on to dismissListener (the next first-run step).
 */
public final class WelcomeDialogFragment extends DialogFragment {
    public DialogInterface.OnDismissListener dismissListener;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return new DialogBuilder(requireContext()).setTitle(R.string.welcome_title)
                .setMessage(R.string.welcome_message)
                .setPositiveButton(R.string.welcome_start, null).create();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // super.onDismiss runs first so the fragment finishes its own teardown before the next
        // step begins. With no dismissListener set, closing simply ends there.
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
