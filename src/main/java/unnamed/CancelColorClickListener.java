package unnamed;

import android.content.DialogInterface;

/**
 * The colour picker's cancel button: reports the colour the dialog opened with.
 */
public final class CancelColorClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ColorPickerDialog picker;

    public CancelColorClickListener(int kind, ColorPickerDialog picker) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (picker.listener != null) {
            picker.listener.onColorChanged(picker.initialColor);
        }
    }
}
