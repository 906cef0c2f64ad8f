/*
 * A widget that owns a list of child widgets: adding a child first detaches it from its previous
 * parent, and reset and resetSolverVariables carry through the list.
 */
package p;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class m_2 extends ConstraintWidget {
    // children that are contained in this widget
    public ArrayList<ConstraintWidget> N0 = new ArrayList<>();

    /**
     * A child with a parent is removed from that parent's list and reset before being reparented;
     * the cast requires that parent to be an m_2.
     */
    public void b(ConstraintWidget widget) {
        N0.add(widget);
        if (widget.getParent() != null) {
            ((m_2) widget.getParent()).g1(widget);
        }
        widget.setParent(this);
    }

    public ArrayList<ConstraintWidget> e1() {
        return N0;
    }

    /**
     * Recurses into children that are themselves m_2; a null list ends the walk at that level.
     */
    public void f1() {
        if (N0 == null) {
            return;
        }
        int count = N0.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = N0.get(i);
            if (widget instanceof m_2) {
                ((m_2) widget).f1();
            }
        }
    }

    /**
     * Removal also resets the child, clearing its state.
     */
    public void g1(ConstraintWidget widget) {
        N0.remove(widget);
        widget.reset();
    }

    public void h1() {
        N0.clear();
    }

    @Override
    public void reset() {
        // Children are dropped from the list before the base reset, but are not reset themselves.
        N0.clear();
        super.reset();
    }

    @Override
    public void resetSolverVariables(Cache cache) {
        super.resetSolverVariables(cache);
        int count = N0.size();
        for (int i = 0; i < count; i++) {
            N0.get(i).resetSolverVariables(cache);
        }
    }
}
