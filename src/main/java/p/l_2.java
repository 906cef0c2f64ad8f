package p;

public class l_2 extends j_2 {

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
    public q.b_2.a_2 a1 = new q.b_2.a_2();
    public q.b_2.b_3 b1 = null;

    // Copies T0/U0 into V0/W0, swapped when requested
    public void g1(boolean swapped) {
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
        for (int i = 0; i < this.O0; i++) {
            e_2 widget = this.N0[i];
            if (widget != null) {
                widget.I0(true);
            }
        }

    }

    public void p1(e_2 child, e_2.b_2 widthBehavior, int widthDimension, e_2.b_2 heightBehavior, int heightDimension) {
        // the measurer is taken from the enclosing container
        while (this.b1 == null && this.L() != null) {
            this.b1 = ((f_2) this.L()).v1();
        }

        q.b_2.a_2 measure = this.a1;
        measure.a = widthBehavior;
        measure.b = heightBehavior;
        measure.c = widthDimension;
        measure.d = heightDimension;
        this.b1.b(child, measure);
        child.Y0(this.a1.e);
        child.z0(this.a1.f);
        child.y0(this.a1.h);
        child.o0(this.a1.g);
    }

    public boolean q1() {
        e_2 parent = V;
        q.b_2.b_3 measurer = null;
        if (parent != null) {
            measurer = ((f_2) parent).v1();
        }
        if (measurer == null) {
            return false;
        } else {
            int i = 0;

            while (true) {
                if (i >= this.O0) {
                    return true;
                }

                e_2 widget = this.N0[i];
                if (widget != null && !(widget instanceof h_2)) {
                    e_2.b_2 widthBehaviour = widget.v(0);
                    e_2.b_2 heightBehaviour = widget.v(1);
                    // children matching constraints on both axes are not measured here
                    boolean isDimensionSolved = widthBehaviour == e_2.b_2.MATCH_CONSTRAINT && widget.p_4 != 1 && heightBehaviour == e_2.b_2.MATCH_CONSTRAINT && widget.q_3 != 1;
                    if (!isDimensionSolved) {
                        if (widthBehaviour == e_2.b_2.MATCH_CONSTRAINT) {
                            widthBehaviour = e_2.b_2.WRAP_CONTENT;
                        }
                        if (heightBehaviour == e_2.b_2.MATCH_CONSTRAINT) {
                            heightBehaviour = e_2.b_2.WRAP_CONTENT;
                        }
                        q.b_2.a_2 measure = this.a1;
                        measure.a = widthBehaviour;
                        measure.b = heightBehaviour;
                        measure.c = widget.U();
                        this.a1.d = widget.y();
                        measurer.b(widget, this.a1);
                        widget.Y0(this.a1.e);
                        widget.z0(this.a1.f);
                        widget.o0(this.a1.g);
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

    public void z1(int value) {
        T0 = value;
        V0 = value;
        W0 = value;
    }

    public void A1(int value) {
        P0 = value;
    }

    @Override
    public void c(f_2 container) {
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
