package app.chart.animation;

import android.animation.ValueAnimator;
import android.view.View;

import chart.ChartContext;
import chart.ViewPortAnimator;

import sf.a_2;

public class ChartValueAnimator extends ViewPortAnimator {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        pts[0] = xOrigin + (xValue - xOrigin) * phase;
        pts[1] = yOrigin + (yValue - yOrigin) * phase;
        mTrans.k(pts);
        mViewPortHandler.moveViewPort(pts, view);
    }

    public ChartValueAnimator(ChartContext chartAnimator, float xValue, float yValue, a_2 trans,
        View view, float xOrigin, float yOrigin, long duration) {
        super(chartAnimator, xValue, yValue, trans, view, xOrigin, yOrigin, duration);
    }
}
