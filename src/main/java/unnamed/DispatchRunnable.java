package unnamed;

import androidx.core.content.res.ResourcesCompat;

import com.fenvoro.app.EditUrlFragment;
import com.fenvoro.citrus.ImeAdapter2;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.TabManager;

/**
 * kind picks the target type: 0 a font callback, 1 a PuffinPage, 3 an EditUrlFragment whose url loads
 * in the current tab, anything else a TextViewHolder; a mismatched target fails its cast.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int value;
    public final String url;

    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                // A font request failed: the callback hears the reason.
                ResourcesCompat.FontCallback delegate = (ResourcesCompat.FontCallback) target;
                if (delegate != null) {
                    delegate.onFontRetrievalFailed(value);
                    return;
                }
                return;
            case 1:
                PuffinPage page = (PuffinPage) target;
                // Clears pending only while the page still waits on this same id, so a runnable
                // for an earlier id does nothing.
                if (page.navCount == value && page.navPending) {
                    page.navPending = false;
                    return;
                }
                return;
            case 3: {
                TabManager manager = (TabManager) ((EditUrlFragment) target).tabManagerRef.get();
                if (manager != null) {
                    manager.loadUrlInCurrentTab(url);
                }
                return;
            }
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
        this.url = null;
    }

    public DispatchRunnable(Object obj, int kind, String url) {
        this.kind = kind;
        this.target = obj;
        this.value = 0;
        this.url = url;
    }
}
