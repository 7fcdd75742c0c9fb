package unnamed;

import com.fenvoro.citrus.ImeAdapter2;
import com.fenvoro.lemonade.PuffinPage;

/**
 * kind picks the target type: 0 a ViewState, 1 a PuffinPage, anything else a TextViewHolder; a
 * mismatched target fails its cast.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int value;

    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                DrawableUtils delegate = (DrawableUtils) ((ViewState) target).delegate;
                if (delegate != null) {
                    delegate.update(value);
                    return;
                }
                return;
            case 1:
                PuffinPage page = (PuffinPage) target;
                // Clears pending only while the page still waits on this same id, so a runnable
                // for an earlier id does nothing.
                if (page.pendingId == value && page.pending) {
                    page.pending = false;
                    return;
                }
                return;
            default:
                ImeAdapter2 imeAdapter = ((TextViewHolder) target).imeAdapter;
                if (imeAdapter.isInputActive()) {
                    if (imeAdapter.inputMode == 0) {
                        int imeAction = value;
                        // Action 5 moves focus with a Tab key, action 7 sends nothing.
                        if (imeAction == 5) {
                            imeAdapter.sendSyntheticKeyEvent(61, 22);
                            return;
                        }
                        if (imeAction == 7) {
                            return;
                        }
                    }
                    // Any other action, or a non-zero input mode, sends keycode 66, the Enter key.
                    imeAdapter.sendSyntheticKeyEvent(66, 22);
                }
        }
    }

    /**
     * The int order is value first, then kind.
     */
    public DispatchRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }
}
