/*
 * Puts the URL edit field into editing state: it focuses the field, asks the input method service
 * to show the soft keyboard for it, and switches the fragment's copy-paste controller on.
 */
package com.fenvoro.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.view.UrlEditText;

public final class EditUrlFocusRunnable implements Runnable {
    public final EditUrlFragment fragment;

    public EditUrlFocusRunnable(EditUrlFragment editUrlFragment) {
        this.fragment = editUrlFragment;
    }

    @Override
    public final void run() {
        EditUrlFragment editUrlFragment = this.fragment;
        editUrlFragment.mEditText.requestFocus();
        Context context = editUrlFragment.getActivity();
        UrlEditText editText = editUrlFragment.mEditText;
        // The keyboard request is skipped when getActivity returns null, as it does for a fragment
        // not attached to an activity.
        if (context != null && editText != null) {
            ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(editText, 0);
        }
        editUrlFragment.copyPasteController.setActive(true);
    }
}
