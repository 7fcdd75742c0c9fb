package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Runnable that either applies a typeface to a text view or delivers a result
 * to the callback registered for a request code.
 */
public final class ResultDeliveryTask implements Runnable {

    /**
     * kind 0: value is a TextView, target a Typeface and index the style. kind 1: target is the
     * registry, value the result and index the request code.
     */
    public final Object value, target;
    public final int index, kind;

    public ResultDeliveryTask(TextView value, Typeface target, int index) {
        this.kind = 0;
        this.value = value;
        this.target = target;
        this.index = index;
    }

    public ResultDeliveryTask(ComponentResultRegistry target, int index, ImmediateResult value) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Typeface target = (Typeface) this.target;
                int index = this.index;
                ((TextView) this.value).setTypeface(target, index);
                return;
            }

            default: {
                Object value = ((ImmediateResult) this.value).value;

                ComponentResultRegistry registry = (ComponentResultRegistry) this.target;
                // A request code with no key in b drops the result.
                String key = (String) registry.b.get(this.index);
                if (key != null) {
                    CallbackEntry entry = (CallbackEntry) registry.f.get(key);
                    if (entry != null) {
                        final ResultCallback callback = entry.callback;
                        if (callback != null) {
                            // Delivery happens only if removing the key from e succeeds, so one
                            // key is delivered at most once.
                            if (registry.e.remove(key)) {
                                callback.onResult(value);
                            }
                            // When a callback exists, the result is never stored, even if it was
                            // not delivered.
                            return;
                        }
                    }
                    // No callback yet: keep the result until one is registered
                    registry.h.remove(key);
                    registry.g.put(key, value);
                }
                return;
            }
        }
    }
}
