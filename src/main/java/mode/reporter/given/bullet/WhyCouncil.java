/*
 * Lays out and maps a bar chart view built on PocketVision. h() starts from contentBounds, adds
 * the e0 and f0 label sizes and h.x on the sides chosen by h.E(), floors each side at a minimum,
 * passes the result to p.K, and then calls U() and V(). r() creates i0, j0, n, the highlighter,
 * g0, h0 and k0, which V, h and G rely on, so it has to run first. The visible-index methods
 * transform a point from p and divide it by a step taken from b.
 */
package mode.reporter.given.bullet;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import depend.document.PocketVision;

import ef.a_2;

import text.StringDecoder;

/**
 * Chart that draws bars.
 * 具体的柱状图类的定义
 */
public class WhyCouncil extends PocketVision {

    public WhyCouncil(Context context) {
        super(context);
    }

    public WhyCouncil(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhyCouncil(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RectF contentBounds = new RectF();

    @Override
    public void A() {
        // Sets h.z to ceil((b.p() * h.y) / (p.g() * y scale of p.p())). For example, 20 * 12 /
        // (400 * 1.5) = 0.4, which rounds up to 1. A zero numerator gives 0, which is raised to 1.
        float[] mValues = new float[9];
        p.p().getValues(mValues);
        h.z = (int) Math.ceil((b
                .p() * h.y)
                / (p.g() * mValues[Matrix.MSCALE_Y]));

        if (h.z < 1) {
            h.z = 1;
        }
    }

    @Override
    public void V() {

        sf.a_2 trans = j0;
        jf.a_2 axis = f0;

        // j0 is paired with f0 and i0 with e0, the same pairing r() uses for h0 and g0.
        trans.m(axis.h, axis.i,
                h.i, h.h);

        trans = i0;
        axis = e0;

        trans.m(axis.h, axis.i,
                h.i, h.h);

    }

    @Override
    public void h() {
        B(contentBounds);
        float offsetLeft = 0.f + contentBounds.left;
        float offsetRight = 0.f + contentBounds.right;
        float offsetTop = 0.f + contentBounds.top;
        float offsetBottom = 0.f + contentBounds.bottom;

        // e0's size adds to the top offset and f0's to the bottom, each only when Y() is true.
        if (e0.Y()) {
            offsetTop += e0
                    .L(g0.j());
        }

        if (f0.Y()) {
            offsetBottom += f0
                    .L(h0.j());
        }

        a_2 rightAxis = h;

        float xLabelWidth = rightAxis.x;

        if (h.f()) {

            // a_3.b adds h.x to the left, a_3.a adds it to the right, and a_3.c adds it to both.
            // Any other value adds nothing.
            if (h.E() == a_2.a_3.b) {
                offsetLeft += xLabelWidth;
            } else if (h.E() == a_2.a_3.a) {
                offsetRight += xLabelWidth;
            } else if (h.E() == a_2.a_3.c) {
                offsetLeft += xLabelWidth;
                offsetRight += xLabelWidth;
            }
        }

        float minOffset = v9.a_2.d(b0);

        // Each side becomes max(minOffset, offset + extra). For example, with a minimum of 10, a
        // computed left offset of 4 is raised to 10.
        p
                .K(Math.max(minOffset, offsetLeft + getExtraLeftOffset()), Math.max(minOffset, offsetTop + getExtraTopOffset()), Math.max(minOffset, offsetRight + getExtraRightOffset()), Math.max(minOffset, offsetBottom + getExtraBottomOffset()));

        if (a) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + (offsetLeft + getExtraLeftOffset())
                    + StringDecoder.decode("", "") + (offsetTop + getExtraTopOffset())
                    + StringDecoder.decode("", "") + (offsetRight + getExtraRightOffset())
                    + StringDecoder.decode("", "") + (offsetBottom + getExtraBottomOffset()));
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + p.o().toString());
        }

        // U() and V() run after p.K so they work from the new offsets.
        U();
        V();
    }

    @Override
    public void r() {
        // super.r() runs first; the fields assigned below then replace whatever it set.
        super.r();

        i0 = new kj.a_2(p);
        j0 = new kj.a_2(p);

        n = new uk.a_2(this, q,
                p);


        setHighlighter(new fj.a_2(
                this));

        g0 = new l9.a_2(p, e0, i0);
        h0 = new l9.a_2(p, f0, j0);
        k0 = new nf.a_2(p, h, i0, this);
    }

    @Override
    public int getLowestVisibleXIndex() {
        float step = b.i();
        // A step of 1 or less becomes 1; otherwise b.z() is added. With b.i() = 3 and b.z() = 0.5,
        // pts[1] = 10 gives 10 / 3.5 + 1 = 3.86, which truncates to 3. A pts[1] of 0 or less gives
        // 1.
        step = step <= 1 ? 1 : step
                + b.z();
        float div = step;


        float[] pts = new float[]{p.h(), p
                .f()};
        a(ym.a_2.a_3.a).j(pts);

        int yIndex = (int) (((pts[1] <= 0) ? 0 : pts[1] / div) + 1);

        return yIndex;
    }

    @Override
    public int getHighestVisibleXIndex() {
        float step = b.i();
        float div = (step <= 1 ? 1 : step + b.z());


        float[] pts = new float[]{p.h(), p
                .j()};

        a(ym.a_2.a_3.a).j(pts);

        float max = getXChartMax();

        // pts[1] is capped at getXChartMax() before dividing. With a max of 20, a div of 3.5 and
        // pts[1] = 25, the result is 5.
        int yIndex = (int) (((pts[1] >= max
        ) ? max

                : pts[1]) / div);

        return yIndex;
    }

    @Override
    public nc.a_2 G(float x, float y) {
        // With b null, this logs and returns null before the highlighter is consulted.
        if (b == null) {

            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return null;

        } else {

            // Passes the coordinates to the highlighter in the order (y, x).
            return getHighlighter().a(y, x);

        }
    }
}
