/*
 * Handles a dialog's confirm click by kind. Every kind other than 0 is treated as the
 * multiple-choice popup, and the which argument is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A dialog's confirm button. Kind 0: the colour picker reports the selected colour. Kind 1: the
 * page's multiple-choice popup sends the checked rows to the engine.
 */
public final class SetColorClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SetColorClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ColorPickerDialog picker = (ColorPickerDialog) target;
                // Without a listener, the picked colour is dropped.
                if (picker.listener != null) {
                    picker.listener.onColorChanged(picker.selectedColor);
                }
                return;
            }
            default: {
                PuffinPage page = (PuffinPage) target;
                boolean[] checked = page.popupCheckedState;
                // The rows are built in two passes: the first counts the checked rows to size the
                // array, and the second fills it with their indices in order. For example, checks
                // {false, true, true} give rows {1, 2}.
                int count = 0;
                for (boolean b : checked) {
                    if (b) {
                        count++;
                    }
                }
                int[] rows = new int[count];
                for (int i = 0, n = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        rows[n++] = i;
                    }
                }
                page.w(rows);
                // The page's popup reference is cleared after the rows are handed to the page.
                page.popupMenuDialog = null;
            }
        }
    }
}
