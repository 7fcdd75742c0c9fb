package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.fenvoro.app.PuffinActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Runs the cancellation with no dialog (CancelHandle.cancel); no kind reads the dialog. */
    public final void release() {
        onCancel(null);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // kind selects the target type; any kind other than 0 or 1 expects a CachedProvider hosted
        // by a PuffinActivity.
        switch (kind) {
            case 0:
                ((JsResult) this.target).cancel();
                return;
            case 1:
                ColorPickerDialog picker = (ColorPickerDialog) this.target;

                // Cancelling reports the initial color to the listener; without a listener nothing
                // happens.
                int defaultColor = picker.initialColor;
                ColorChangeListener listener = picker.listener;
                if (listener != null) {
                    listener.onColorChanged(defaultColor);
                    return;
                }
                return;
            default:
                /* Left out of the build: CachedProvider is the CardView delegate (androidx internals
                   with no public equivalent), and the client has no onDialogCancelled.
                ((PuffinActivity) ((CachedProvider) this.target).host).browserClient.onDialogCancelled();
                */
                throw new IllegalArgumentException("CancelListener kind " + kind);
        }
    }
}
