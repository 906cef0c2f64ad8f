package p;

import java.util.ArrayList;

public class m_2 extends e_2 {
    // children that are contained in this widget
    public ArrayList<e_2> N0 = new ArrayList<>();

    public void b(e_2 widget) {
        N0.add(widget);
        if (widget.L() != null) {
            ((m_2) widget.L()).g1(widget);
        }
        widget.Q0(this);
    }

    public ArrayList<e_2> e1() {
        return N0;
    }

    public void f1() {
        if (N0 == null) {
            return;
        }
        int count = N0.size();
        for (int i = 0; i < count; i++) {
            e_2 widget = N0.get(i);
            if (widget instanceof m_2) {
                ((m_2) widget).f1();
            }
        }
    }

    public void g1(e_2 widget) {
        N0.remove(widget);
        widget.k0();
    }

    public void h1() {
        N0.clear();
    }

    @Override
    public void k0() {
        N0.clear();
        super.k0();
    }

    @Override
    public void n0(o.c_2 cache) {
        super.n0(cache);
        int count = N0.size();
        for (int i = 0; i < count; i++) {
            N0.get(i).n0(cache);
        }
    }
}
