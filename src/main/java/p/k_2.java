/*
 * Constraint-solver helpers: a fixes, directly in the LinearSystem, the edges of a widget that
 * matches its parent on an axis the parent does not wrap, and b tests bit flags.
 */
package p;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public class k_2 {
    public static boolean[] a = new boolean[3];

    /**
     * Pins the edges of a MATCH_PARENT widget to the parent's bounds when the parent does not wrap its content
     */
    public static void a(ConstraintWidgetContainer layout, LinearSystem system, ConstraintWidget widget) {
        // -1 marks each axis as unresolved; only an axis pinned below gets 2.
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;
        if (layout.mListDimensionBehaviors[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.mListDimensionBehaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = widget.mLeft.mMargin;
            // The right edge is the parent width minus the right margin, so width 400 with margins
            // 16 and 24 gives edges 16 and 376.
            int right = layout.getWidth() - widget.mRight.mMargin;
            system.createObjectVariable(widget.mLeft);
            system.createObjectVariable(widget.mRight);
            system.addEquality(widget.mLeft.getSolverVariable(), left);
            system.addEquality(widget.mRight.getSolverVariable(), right);
            widget.mHorizontalResolution = 2;
            widget.setFinalHorizontal(left, right);
        }
        if (layout.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && widget.mListDimensionBehaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = widget.mTop.mMargin;
            int bottom = layout.getHeight() - widget.mBottom.mMargin;
            system.createObjectVariable(widget.mTop);
            system.createObjectVariable(widget.mBottom);
            system.addEquality(widget.mTop.getSolverVariable(), top);
            system.addEquality(widget.mBottom.getSolverVariable(), bottom);
            // The baseline is also fixed, at top plus the baseline distance, when the widget has a
            // positive baseline or its visibility is 8, the GONE value.
            if (widget.getBaselineDistance() > 0 || widget.getVisibility() == 8) {
                system.createObjectVariable(widget.mBaseline);
                system.addEquality(widget.mBaseline.getSolverVariable(), top + widget.getBaselineDistance());
            }
            widget.mVerticalResolution = 2;
            widget.setFinalVertical(top, bottom);
        }
    }


    /**
     * True only when every bit of flag is set in x: x 6 with flag 4 is true, with flag 5 false,
     * and flag 0 is always true.
     */
    public static final boolean b(int x, int flag) {
        return (x & flag) == flag;
    }
}
