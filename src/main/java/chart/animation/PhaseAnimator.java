package chart.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * 图表动画: x/y方向的绘制进度(0~1), 每帧通知重绘.
 */
public class PhaseAnimator {

    public float phaseX = 1f;
    public float phaseY = 1f;

    public ValueAnimator.AnimatorUpdateListener listener;

    public PhaseAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseX(float phase) {
        phaseX = phase;
    }

    public void animateX(long duration) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        animatorX.setDuration(duration);
        if (listener != null) {
            animatorX.addUpdateListener(listener);
        }
        animatorX.start();
    }
}
