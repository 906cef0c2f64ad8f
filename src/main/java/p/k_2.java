package p;

public class k_2 {
    public static boolean[] a = new boolean[3];

    /**
     * Pins the edges of a MATCH_PARENT widget to the parent's bounds when the parent does not wrap its content
     */
    public static void a(f_2 layout, o.d_2 system, e_2 widget) {
        widget.n = -1;
        widget.o_4 = -1;
        if (layout.U[0] != e_2.b_2.WRAP_CONTENT && widget.U[0] == e_2.b_2.MATCH_PARENT) {
            int left = widget.J.g;
            int right = layout.U() - widget.L.g;
            widget.J.i = system.q(widget.J);
            widget.L.i = system.q(widget.L);
            system.f(widget.J.i, left);
            system.f(widget.L.i, right);
            widget.n = 2;
            widget.C0(left, right);
        }
        if (layout.U[1] != e_2.b_2.WRAP_CONTENT && widget.U[1] == e_2.b_2.MATCH_PARENT) {
            int top = widget.K.g;
            int bottom = layout.y() - widget.M.g;
            widget.K.i = system.q(widget.K);
            widget.M.i = system.q(widget.M);
            system.f(widget.K.i, top);
            system.f(widget.M.i, bottom);
            if (widget.g0 > 0 || widget.T() == 8) {
                widget.N.i = system.q(widget.N);
                system.f(widget.N.i, top + widget.g0);
            }
            widget.o_4 = 2;
            widget.T0(top, bottom);
        }
    }


    public static final boolean b(int x, int flag) {
        return (x & flag) == flag;
    }
}
