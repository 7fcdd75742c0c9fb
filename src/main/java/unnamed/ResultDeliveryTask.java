package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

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

    public ResultDeliveryTask(ActivityResultRegistry target, int index, ActivityResultContract.SynchronousResult value) {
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
                // Delivered to the callback registered for the request code, or kept until one is.
                ((ActivityResultRegistry) this.target).dispatchResult(this.index, ((ActivityResultContract.SynchronousResult) this.value).getValue());
                return;
            }
        }
    }
}
