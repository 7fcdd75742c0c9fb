/*
 * Turns a barrier helper into solver constraints: apply gives each of its four anchors a solver
 * variable, bounds the chosen side by every eligible child's matching edge, pulls it onto the
 * outermost child, then collapses the barrier to zero size between its parent's edges. copyFrom
 * and toString carry and show its three settings and its children's names.
 */
package unnamed;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;

import java.util.HashMap;

/**
 * Helper widget that places a barrier on one side of its referenced widgets
 * (barrier type 0 left, 1 right, 2 top, 3 bottom), offset by the margin.
 */
public final class LayoutBarrier extends WidgetArrayList {

    /**
     * Any value outside 0 to 3 makes apply stop after creating the anchor variables.
     */
    public int barrierType = 0;
    /**
     * When true every child counts; when false only children whose allowsResolution returns true.
     */
    public boolean allowsAnyChild = true;
    public int margin = 0;

    @Override
    public final boolean allowsResolution() {
        return true;
    }

    @Override
    public final void apply(ConstraintSolver system) {
        // update anchors
        WidgetAnchor[] anchor = anchors;
        WidgetAnchor left = this.left;
        anchor[0] = left;
        WidgetAnchor top = this.top;
        anchor[2] = top;
        WidgetAnchor right = this.right;
        anchor[1] = right;
        WidgetAnchor bottom = this.bottom;
        anchor[3] = bottom;
        // Each of the barrier's own anchors needs a variable before the rows below refer to
        // position.variable and the edge variables.
        for (int j = 0; j < anchor.length; j++) {
            WidgetAnchor anchor2 = anchor[j];
            anchor2.variable = system.createVariable(anchor2);
        }

        int mBarrierType = barrierType;
        if (mBarrierType >= 0 && mBarrierType < 4) {
            WidgetAnchor position = anchor[mBarrierType];

            // See if a child has a match-constraint dimension along the barrier's axis
            boolean hasMatchConstraint = false;
            for (int i2 = 0; i2 < childCount; i2++) {
                LayoutWidget widget = children[i2];
                if (allowsAnyChild || widget.allowsResolution()) {
                    int type = barrierType;
                    final DimensionBehaviour match = DimensionBehaviour.MATCH_CONSTRAINT;
                    // Counts only a match-constraint dimension on the barrier's axis with both
                    // opposite anchors connected, e.g. a left barrier sees a child whose width is
                    // MATCH_CONSTRAINT and whose left and right anchors both have targets.
                    if ((type == 0 || type == 1) && widget.dimensionBehaviors[0] == match
                            && widget.left.target != null && widget.right.target != null
                            || (type == 2 || type == 3) && widget.dimensionBehaviors[1] == match
                            && widget.top.target != null && widget.bottom.target != null) {
                        hasMatchConstraint = true;
                        break;
                    }
                }
            }
            boolean horizontalConnected = left.isConnected() || right.isConnected();
            boolean verticalConnected = top.isConnected() || bottom.isConnected();
            int strength;
            // Strength 5 only when no such child exists and the barrier itself is connected on its
            // axis; otherwise the lower strength 4 pulls it toward the children.
            if (!hasMatchConstraint) {
                int type = barrierType;
                if (type == 0 && horizontalConnected || type == 2 && verticalConnected
                        || type == 1 && horizontalConnected || type == 3 && verticalConnected) {
                    strength = 5;
                } else {
                    strength = 4;
                }
            } else {
                strength = 4;
            }

            for (int index = 0; index < childCount; index++) {
                LayoutWidget widget = children[index];
                if (allowsAnyChild || widget.allowsResolution()) {
                    SolverVariable target = system.createVariable(widget.anchors[barrierType]);
                    int type = barrierType;
                    WidgetAnchor widgetAnchor = widget.anchors[type];
                    widgetAnchor.variable = target;
                    WidgetAnchor anchorTarget = widgetAnchor.target;
                    int anchorMargin;
                    // The child's own margin counts only when its anchor on that side points at
                    // this barrier.
                    if (anchorTarget != null && anchorTarget.owner == this) {
                        anchorMargin = widgetAnchor.margin;
                    } else {
                        anchorMargin = 0;
                    }
                    if (type != 0 && type != 2) { // RIGHT or BOTTOM
                        SolverVariable barrierVariable = position.variable;
                        int rowMargin = margin + anchorMargin;
                        ArrayRow row = system.createRow();
                        SolverVariable slack = system.createSlackVariable();
                        slack.strength = 0;
                        // Keeps the barrier at or beyond this child's right or bottom edge by
                        // margin plus anchorMargin; the slack variable is given strength 0.
                        row.createRowGreaterThan(barrierVariable, target, slack, rowMargin);
                        system.addConstraint(row);
                    } else { // LEFT or TOP
                        SolverVariable barrierVariable = position.variable;
                        int rowMargin = margin - anchorMargin;
                        ArrayRow row = system.createRow();
                        SolverVariable slack = system.createSlackVariable();
                        slack.strength = 0;
                        // Mirrors the row above toward the left or top, with anchorMargin
                        // subtracted from margin.
                        row.createRowLowerThan(barrierVariable, target, slack, rowMargin);
                        system.addConstraint(row);
                    }
                    // Pulls the barrier onto each child's edge at the strength chosen above; with
                    // an inequality against every child it settles on the outermost one.
                    system.addEquality(position.variable, target, margin + anchorMargin, strength);
                }
            }

            // Strength 8 ties the opposite anchor to the barrier anchor, so the barrier has zero
            // size; weaker equalities, 4 toward the far parent edge and 0 toward the near one,
            // place it relative to the parent.
            int type = barrierType;
            if (type == 0) { // LEFT
                system.addEquality(right.variable, left.variable, 0, 8);
                system.addEquality(left.variable, parent.right.variable, 0, 4);
                system.addEquality(left.variable, parent.left.variable, 0, 0);
            } else if (type == 1) { // RIGHT
                system.addEquality(left.variable, right.variable, 0, 8);
                system.addEquality(left.variable, parent.left.variable, 0, 4);
                system.addEquality(left.variable, parent.right.variable, 0, 0);
            } else if (type == 2) { // TOP
                system.addEquality(bottom.variable, top.variable, 0, 8);
                system.addEquality(top.variable, parent.bottom.variable, 0, 4);
                system.addEquality(top.variable, parent.top.variable, 0, 0);
            } else if (type == 3) { // BOTTOM
                system.addEquality(top.variable, bottom.variable, 0, 8);
                system.addEquality(top.variable, parent.top.variable, 0, 4);
                system.addEquality(top.variable, parent.bottom.variable, 0, 0);
            }
        }
    }

    @Override
    public final void copyFrom(LayoutWidget ec, HashMap map) {
        // Base fields are copied first; ec must be a LayoutBarrier or the cast throws
        // ClassCastException.
        super.copyFrom(ec, map);
        LayoutBarrier barrier = (LayoutBarrier) ec;
        barrierType = barrier.barrierType;
        allowsAnyChild = barrier.allowsAnyChild;
        margin = barrier.margin;
    }

    @Override
    public final String toString() {
        String result = debugName;
        // Builds e.g. "[Barrier] b1 {w1, w2}" from debugName and each child's debugName, comma
        // separated.
        result = ConstantUtils.appendTwo(new StringBuilder("[Barrier] "), result, " {");
        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children[i];
            if (i > 0) {
                result = ConstantUtils.concatStrings(result, ", ");
            }
            result = result + widget.debugName;
        }
        result = ConstantUtils.concatStrings(result, "}");
        return result;
    }
}
