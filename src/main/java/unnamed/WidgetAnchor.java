package unnamed;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;

/**
 * One side of a LayoutWidget, optionally connected to another widget's anchor with a margin.
 */
public final class WidgetAnchor extends ConstraintAnchor {
    public final LayoutWidget owner;
    public WidgetAnchor target;
    public int margin;
    public SolverVariable variable;

    public WidgetAnchor(LayoutWidget owner, Type type) {
        super(null, type);
        this.owner = owner;
    }

    @Override
    public boolean isConnected() {
        return target != null;
    }
}
