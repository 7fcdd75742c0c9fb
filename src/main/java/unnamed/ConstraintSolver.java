package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;

/**
 * The layout solver: ConstraintLayout's linear system, with one variable per widget anchor.
 */
public final class ConstraintSolver extends LinearSystem {
    // The anchor keeps its variable, so every call for one anchor gives the same variable.
    public SolverVariable createVariable(WidgetAnchor anchor) {
        return createObjectVariable(anchor);
    }
}
