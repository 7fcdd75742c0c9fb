/*
 * Applies each emitted PaneState to the owner's SlidingPaneLayout. It stores the state in the
 * layout's A field, begins a 300 ms bounds transition with a (0.2, 0, 0, 1) path interpolator, and
 * requests a new layout. When the owner has no listener it changes nothing. Either way it returns
 * MultiFunction.INSTANCE.
 */
package unnamed;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class SlidingPaneUpdater implements Emitter {
    public final ExecutorTask owner;

    public SlidingPaneUpdater(ExecutorTask task) {
        this.owner = task;
    }

    @Override
    public final Object emit(Object value, ContinuationHandle continuation) {
        PaneState state = (PaneState) value;
        MultiFunction result = MultiFunction.INSTANCE;
        OwnerHolder holder = this.owner.listener;
        MultiFunction retVal;
        if (holder == null) {
            retVal = null;
        } else {
            SlidingPaneLayout layout = (SlidingPaneLayout) holder.paneLayout;
            layout.A = state;
            TransitionSpec spec = new BoundsTransitionSpec();
            spec.duration = 300L;
            spec.interpolator = PathInterpolatorFactory.create(0.2f, 0.0f, 0.0f, 1.0f);
            PaneAnimator.beginTransition(layout, spec);
            layout.requestLayout();
            retVal = result;
        }
        if (retVal == CoroutineSignals.COROUTINE_SUSPENDED) {
            return retVal;
        }
        return result;
    }
}
