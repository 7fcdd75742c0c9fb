/*
 * Moves an EndIconController's edit-text bindings to the EditText of a given TextInputLayout. If
 * that EditText is already the current one, nothing changes. Otherwise the text watcher is
 * detached from the old field, and the old focus listener is cleared only when it is the
 * delegate's own, so listeners set elsewhere stay. The watcher is then attached to the new field,
 * the delegate is told about it, and the controller reapplies its delegate.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutBinder {
    
    public final EndIconController owner;
    
    public TextInputLayoutBinder(EndIconController owner) {
        this.owner = owner;
    }
    
    public final void setTextInputLayout(TextInputLayout layout) {
        EndIconController owner = this.owner;
        
        // This is a reference comparison, so any different EditText instance, or a change to or
        // from null, triggers the rebind.
        if (owner.editText == layout.getEditText()) {
            return;
        }
        
        TextView editText = owner.editText;
        EditTextWatcher watcher = owner.textWatcher;
        if (editText != null) {
            owner.editText.removeTextChangedListener(watcher);
            // The focus listener is cleared only when it is the delegate's own, so a listener
            // installed by other code survives the move.
            if (owner.editText.getOnFocusChangeListener() == owner.getEndIconDelegate().getOnEditTextFocusChangeListener()) {
                owner.editText.setOnFocusChangeListener(null);
            }
        }
        
        owner.editText = layout.getEditText();
        
        if (owner.editText != null) {
            editText = owner.editText;
            editText.addTextChangedListener(watcher);
        }
        
        // This runs even when the layout has no EditText, in which case the delegate receives
        // null.
        owner.getEndIconDelegate().onEditTextAttached(owner.editText);
        
        EndIconController owner2 = this.owner;
        // applyDelegate gets the delegate returned by getEndIconDelegate after onEditTextAttached
        // has run.
        owner2.applyDelegate(owner2.getEndIconDelegate());
    }
}
