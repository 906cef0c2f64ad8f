package chart;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import app.chart.point.ChartPointTask;
import transform.Transformer;
import viewport.ChartContext;

/**
 * 以动画方式把视口从起点移到目标点.
 */
public abstract class ViewPortAnimator extends ChartPointTask implements ValueAnimator.AnimatorUpdateListener {

    public ObjectAnimator animator;

    public float phase;

    public float xOrigin;

    public float yOrigin;

    public ViewPortAnimator(ChartContext viewPortHandler, float xValue, float yValue, Transformer trans,
                            View view, float xOrigin, float yOrigin, long duration) {
        super(viewPortHandler, xValue, yValue, trans, view);
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(this);
    }

    @Override
    public void run() {
        animator.start();
    }

    public float getPhase() {
        return phase;
    }

    public void setPhase(float phase) {
        this.phase = phase;
    }
}
