/*
 * A helper widget that holds integer settings and measures its referenced widgets through the
 * enclosing ConstraintWidgetContainer's measurer. Setters write P0 to U0, with x1, y1 and z1 also
 * updating V0 and W0, which g1 recomputes from T0 and U0. q1 measures each non-guideline child
 * with match-constraint turned into wrap-content, and p1 measures one child with caller-given
 * behaviours; both reuse the Measure object a1 and copy its results onto the child.
 * updateConstraints only flags each referenced widget as inside a virtual layout.
 */
package p;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

public class l_2 extends HelperWidget {

    public int P0 = 0;
    public int Q0 = 0;
    public int R0 = 0;
    public int S0 = 0;
    public int T0 = 0;
    public int U0 = 0;
    public int V0 = 0;
    public int W0 = 0;
    public boolean X0 = false;
    public int Y0 = 0;
    public int Z0 = 0;
    /**
     * One Measure is reused for every measurement, so its results must be read before the next
     * measure call.
     */
    public BasicMeasure.Measure a1 = new BasicMeasure.Measure();
    public BasicMeasure.Measurer b1 = null;

    // Copies T0/U0 into V0/W0, swapped when requested
    public void g1(boolean swapped) {
        // When both T0 and U0 are zero or below, V0 and W0 keep their current values.
        if (T0 > 0 || U0 > 0) {
            if (swapped) {
                V0 = U0;
                W0 = T0;
            } else {
                V0 = T0;
                W0 = U0;
            }
        }
    }

    public void h1() {
        for (int i = 0; i < this.mWidgetsCount; i++) {
            ConstraintWidget widget = this.mWidgets[i];
            if (widget != null) {
                widget.setInVirtualLayout(true);
            }
        }

    }

    /**
     * The parent must be a ConstraintWidgetContainer; the measurer found is cached in b1, and the
     * child receives measured width, height, baseline flag and baseline distance.
     */
    public void p1(ConstraintWidget child, ConstraintWidget.DimensionBehaviour widthBehavior, int widthDimension, ConstraintWidget.DimensionBehaviour heightBehavior, int heightDimension) {
        // the measurer is taken from the enclosing container
        while (this.b1 == null && this.getParent() != null) {
            this.b1 = ((ConstraintWidgetContainer) this.getParent()).getMeasurer();
        }

        BasicMeasure.Measure measure = this.a1;
        measure.horizontalBehavior = widthBehavior;
        measure.verticalBehavior = heightBehavior;
        measure.horizontalDimension = widthDimension;
        measure.verticalDimension = heightDimension;
        this.b1.measure(child, measure);
        child.setWidth(this.a1.measuredWidth);
        child.setHeight(this.a1.measuredHeight);
        child.setHasBaseline(this.a1.measuredHasBaseline);
        child.setBaselineDistance(this.a1.measuredBaseline);
    }

    /**
     * Returns false when there is no parent or it has no measurer, and true once all mWidgetsCount
     * children are handled; a child with width MATCH_CONSTRAINT and a fixed height is measured
     * with its width as wrap-content.
     */
    public boolean q1() {
        ConstraintWidget parent = mParent;
        BasicMeasure.Measurer measurer = null;
        if (parent != null) {
            measurer = ((ConstraintWidgetContainer) parent).getMeasurer();
        }
        if (measurer == null) {
            return false;
        } else {
            int i = 0;

            while (true) {
                if (i >= this.mWidgetsCount) {
                    return true;
                }

                ConstraintWidget widget = this.mWidgets[i];
                if (widget != null && !(widget instanceof Guideline)) {
                    ConstraintWidget.DimensionBehaviour widthBehaviour = widget.getDimensionBehaviour(0);
                    ConstraintWidget.DimensionBehaviour heightBehaviour = widget.getDimensionBehaviour(1);
                    // children matching constraints on both axes are not measured here
                    boolean isDimensionSolved = widthBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mMatchConstraintDefaultWidth != 1 && heightBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mMatchConstraintDefaultHeight != 1;
                    if (!isDimensionSolved) {
                        // Turning match-constraint into wrap-content makes the measurer return an
                        // intrinsic size for that axis.
                        if (widthBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                            widthBehaviour = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                        }
                        if (heightBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                            heightBehaviour = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                        }
                        BasicMeasure.Measure measure = this.a1;
                        measure.horizontalBehavior = widthBehaviour;
                        measure.verticalBehavior = heightBehaviour;
                        measure.horizontalDimension = widget.getWidth();
                        this.a1.verticalDimension = widget.getHeight();
                        measurer.measure(widget, this.a1);
                        widget.setWidth(this.a1.measuredWidth);
                        widget.setHeight(this.a1.measuredHeight);
                        widget.setBaselineDistance(this.a1.measuredBaseline);
                    }
                }

                i += 1;
            }
        }
    }

    public void t1(int w, int h) {
        Y0 = w;
        Z0 = h;
    }

    /**
     * Sets P0 through U0 to one value; V0 and W0 keep their values until g1 or a setter updates
     * them.
     */
    public void u1(int all) {
        R0 = all;
        P0 = all;
        S0 = all;
        Q0 = all;
        T0 = all;
        U0 = all;
    }

    public void x1(int value) {
        R0 = value;
        V0 = value;
    }

    public void y1(int value) {
        S0 = value;
        W0 = value;
    }

    /**
     * Writes T0 and both derived values, whereas w1 writes only U0.
     */
    public void z1(int value) {
        T0 = value;
        V0 = value;
        W0 = value;
    }

    public void A1(int value) {
        P0 = value;
    }

    /**
     * Only marks the referenced widgets; no constraints are added here.
     */
    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {
        h1();
    }

    public int i1() {
        return Z0;
    }

    public int j1() {
        return Y0;
    }

    public int k1() {
        return Q0;
    }

    public int l1() {
        return V0;
    }

    public int m1() {
        return W0;
    }

    public int n1() {
        return P0;
    }

    public void o1(int left, int top, int right, int bottom) {}

    public boolean r1() {
        return X0;
    }

    public void s1(boolean value) {
        X0 = value;
    }

    public void v1(int value) {
        Q0 = value;
    }

    public void w1(int value) {
        U0 = value;
    }
}
