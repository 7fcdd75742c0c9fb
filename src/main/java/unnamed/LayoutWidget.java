package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor.Type;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A widget placed by the layout solver: four anchors (indexed left, right, top, bottom) and a size
 * behaviour per axis.
 */
public class LayoutWidget {
    public final WidgetAnchor left = new WidgetAnchor(this, Type.LEFT);
    public final WidgetAnchor top = new WidgetAnchor(this, Type.TOP);
    public final WidgetAnchor right = new WidgetAnchor(this, Type.RIGHT);
    public final WidgetAnchor bottom = new WidgetAnchor(this, Type.BOTTOM);
    public final WidgetAnchor[] anchors = {left, right, top, bottom};
    public final DimensionBehaviour[] dimensionBehaviors = {DimensionBehaviour.FIXED, DimensionBehaviour.FIXED};
    public LayoutWidget parent;
    public String debugName;

    public boolean allowsResolution() {
        return true;
    }

    /**
     * Gives each anchor its variable and holds every connected anchor at its margin from the target
     * (after a start side, before an end side).
     */
    public void apply(ConstraintSolver system) {
        for (WidgetAnchor anchor : anchors) {
            anchor.variable = system.createVariable(anchor);
        }
        for (int i = 0; i < 4; i++) {
            WidgetAnchor anchor = anchors[i];
            if (anchor.isConnected()) {
                int margin = (i & 1) == 0 ? anchor.margin : -anchor.margin;
                system.addEquality(anchor.variable, system.createVariable(anchor.target), margin, 8);
            }
        }
    }

    /**
     * Copies the name, size behaviours and connections; targets are looked up in map by owner.
     */
    public void copyFrom(LayoutWidget other, HashMap map) {
        debugName = other.debugName;
        dimensionBehaviors[0] = other.dimensionBehaviors[0];
        dimensionBehaviors[1] = other.dimensionBehaviors[1];
        parent = (LayoutWidget) map.get(other.parent);
        for (int i = 0; i < 4; i++) {
            WidgetAnchor target = other.anchors[i].target;
            LayoutWidget owner = target == null ? null : (LayoutWidget) map.get(target.owner);
            anchors[i].target = owner == null ? null : owner.anchors[Arrays.asList(target.owner.anchors).indexOf(target)];
            anchors[i].margin = other.anchors[i].margin;
        }
    }
}
