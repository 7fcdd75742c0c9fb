package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * A text field's clear-text end icon: shown while the attached edit text has focus and text, and
 * clearing the text when clicked. TextInputLayoutBinder attaches the edit text.
 */
public final class EndIconController {
    public final View endIcon;
    public final EditTextWatcher textWatcher = new EditTextWatcher(this);
    public final View.OnFocusChangeListener focusListener = (view, hasFocus) -> updateIcon();
    public EditText editText;

    public EndIconController(View endIcon) {
        this.endIcon = endIcon;
    }

    // the controller is its own (clear-text) delegate
    public EndIconController getEndIconDelegate() {
        return this;
    }

    public View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return focusListener;
    }

    public void onEditTextAttached(EditText editText) {
        if (editText != null) {
            editText.setOnFocusChangeListener(focusListener);
        }
    }

    public void applyDelegate(EndIconController delegate) {
        endIcon.setOnClickListener(view -> {
            if (editText != null) {
                editText.getText().clear();
            }
        });
        delegate.updateIcon();
    }

    public void updateIcon() {
        boolean show = editText != null && editText.hasFocus() && editText.length() > 0;
        endIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
