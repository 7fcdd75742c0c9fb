/*
 * Relays text edits to EndIconController.updateIcon. The clear-text icon then appears once the
 * focused field has text and hides when the field is emptied.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the end icon whenever the attached text changes.
 */
public final class EditTextWatcher implements TextWatcher {
    public final EndIconController owner;

    public EditTextWatcher(EndIconController owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after the edit has been applied, so the length that updateIcon reads already
        // includes it.
        owner.updateIcon();
    }
}
