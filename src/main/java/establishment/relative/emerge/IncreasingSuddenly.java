/*
 * A ProgressBar that animates toward a target value instead of jumping to it, using a linear
 * Scroller whose x coordinate stands for the progress value. updateProgress stores the target in
 * an AtomicInteger and starts a scroll when none is running. computeScroll, called while drawing,
 * moves the progress one frame at a time and reports each value to the optional listener. When a
 * scroll ends it either chains a new scroll toward a newer target or, once the maximum has been
 * reached, resets and hides the bar.
 */
package establishment.relative.emerge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.Scroller;

import java.util.concurrent.atomic.AtomicInteger;

public class IncreasingSuddenly extends ProgressBar {
    public final String tag = IncreasingSuddenly.class.getSimpleName();
    public Scroller scroller;
    public ProgressListener progressListener;
    public AtomicInteger targetProgress = new AtomicInteger();

    public IncreasingSuddenly(Context context) {
        super(context);
        init(context);
    }

    public IncreasingSuddenly(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IncreasingSuddenly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The duration grows with the size of the step: up to 5 gets 80 ms, 6 to 20 gets 150 ms, and
     * anything larger gets 200 ms. A step of 12, for example, takes 150 ms.
     */
    public final int scrollDuration(int progress) {
        int duration;
        if (progress <= 5) {
            duration = 80;
        } else if (progress <= 20) {
            duration = 150;
        } else {
            duration = 200;
        }
        return duration;
    }

    public final void init(Context context) {
        scroller = new Scroller(context, new LinearInterpolator());
    }


    public void updateProgress(final int progress) {
        //相同不处理
        if (targetProgress.get() == progress) {
            return;
        }
        int oldProgress = targetProgress.getAndSet(progress);
        int newProgress = targetProgress.get();
        // Starting from zero (first use or after a reset), the bar becomes visible and animates
        // from 0.
        if (oldProgress == 0 && newProgress > 0) {
            setVisibility(VISIBLE);
            scroller.startScroll(0, 0, newProgress, 0, scrollDuration(newProgress));
            invalidate();
        } else if (scroller.isFinished()) {
            if (newProgress > oldProgress) {
                int mDeltaX = newProgress - oldProgress;
                setVisibility(VISIBLE);
                scroller.startScroll(oldProgress, 0, mDeltaX, 0, scrollDuration(mDeltaX));
                invalidate();
            }
        }
    }

    @Override
    public void computeScroll() {

        if (scroller.computeScrollOffset()) {
            //更新插值
            int now = Math.min(scroller.getCurrX(), scroller.getFinalX());
            if (progressListener != null) {
                progressListener.onProgress(now);
            }
            setProgress(now);
            // Aborting at the end makes the next call take the else branch, which decides what
            // comes next.
            if (now == scroller.getFinalX()) {
                scroller.abortAnimation();
            }
            // Requesting another frame keeps computeScroll being called until the scroll finishes.
            postInvalidate();
        } else {
            int nowP = targetProgress.get();
            if (nowP > getProgress()) {
                int mDeltaX = nowP - getProgress();
                scroller.startScroll(getProgress(), 0, mDeltaX, 0, scrollDuration(mDeltaX));
                postInvalidate();
            } else if (nowP >= getMax()) {
                scroller = new Scroller(getContext(), new LinearInterpolator());
                targetProgress.set(0);
                setVisibility(GONE);
            } else if (nowP < getProgress()) {
                setVisibility(VISIBLE);
                scroller = new Scroller(getContext(), new LinearInterpolator());
                scroller.startScroll(0, 0, nowP, 0, scrollDuration(nowP));
            }
        }
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
