/*
 * Moves a chart viewport from an origin toward a target value on each animation frame, converting
 * the interpolated point to pixels through mTrans before moving the viewport.
 */
package app.chart.animation;

import android.animation.ValueAnimator;
import android.view.View;

import viewport.ChartContext;
import chart.ViewPortAnimator;

import transform.Transformer;

public class ChartValueAnimator extends ViewPortAnimator {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Linear interpolation by the inherited phase: with xOrigin 0, xValue 10 and phase 0.5,
        // pts[0] becomes 5.
        pts[0] = xOrigin + (xValue - xOrigin) * phase;
        pts[1] = yOrigin + (yValue - yOrigin) * phase;
        mTrans.pointValuesToPixel(pts);
        mViewPortHandler.moveViewPort(pts, view);
    }

    public ChartValueAnimator(ChartContext chartAnimator, float xValue, float yValue, Transformer trans,
        View view, float xOrigin, float yOrigin, long duration) {
        super(chartAnimator, xValue, yValue, trans, view, xOrigin, yOrigin, duration);
    }
}
