/*
 * Adds a hand-driven pull-down header on top of SmartRefreshLayout, working from raw touch events.
 * setView must run first to supply the header view, tip text and progress bar, and
 * setScrollStatus(true) turns on resizing during moves. dispatchTouchEvent records the press point
 * and resizes the header on vertical moves. On release at scroll position zero, it either
 * collapses the header or reports a refresh to the listener and collapses after delayMillis. Each
 * event is still passed to the base class.
 */
package complicated.pass.lost.previous;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

import app.common2.ScreenUtil;

public class AirSee extends SmartRefreshLayout {
    /**
     * Called once for each release that passes the threshold in handleRelease.
     */
    public interface ScrollChangeListener {
        void onRefreshTriggered();
    }
    public TextView tipText;
    public View contentView;
    /**
     * setView sets this to twice the header height plus 25dp; the thresholds then double it again.
     */
    public int headerHeight = 0;
    public ProgressBar progressBar;
    /**
     * Milliseconds between reporting a refresh and showing the finished state.
     */
    public int delayMillis = 2000;
    public ScrollChangeListener scrollListener;
    public boolean scrollEnabled;
    public int downX = 0;
    public int downY = 0;

    public static String except = StringDecoder.decode("", "");

    /**
     * Assigned only by the two-argument constructor; setView reads it for the dp conversion.
     */
    public Context context;

    /**
     * Calls the detach hook directly, so whatever the base class releases on detach happens while
     * the view stays attached.
     */
    public void detach() {
        onDetachedFromWindow();
    }

    /**
     * Builds, but does not start, an animator that writes each animated int into v's layout
     * height, so v relays out every frame. The caller adds listeners and calls start.
     */
    public static ValueAnimator createHeightAnimator(final View v, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    public AirSee(Context context) {
        super(context);
    }

    public AirSee(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    // 折叠Header
    public final void collapseWithAnimation(boolean didRelease) {
        // Animates from the current height down to 0 and hides the view when done. After a
        // refresh, a 500 ms start delay keeps the finished text visible first.
        int startHeight = contentView.getHeight();
        ValueAnimator animator = createHeightAnimator(contentView, startHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.setVisibility(GONE);
            }
        });
        if (didRelease) {
            animator.setStartDelay(500);
        }
        animator.start();
    }

    @SuppressLint("ResourceType")
    public final void updateHeader(int realOffset, int offset) {
        // Height follows the finger at half speed up to a cap. With headerHeight 200, a 151 px
        // pull gives 151 / 2 = 75 px (integer division) and the first hint text. Any pull over 400
        // px fixes the height at 200 px with the second text.
        contentView.setVisibility(VISIBLE);
        // Runs on every move, which replaces the finished-state drawable set in handleRelease.
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable
                .dramaticallysocalled));
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable
                .dramaticallysocalled));
        float h;
        if (realOffset > headerHeight * 2) {
            tipText.setText(ImageName.getAppString(R.string.rollspecific));
            h = headerHeight;
        } else {
            h = realOffset / 2;
            tipText.setText(ImageName.getAppString(R.string.shrugcircumstance));
        }
        ViewGroup.LayoutParams contentViewLp = contentView.getLayoutParams();
        contentViewLp.height = Math.round(h);
        contentView.setLayoutParams(contentViewLp);
    }

    public void setView(View headerView, TextView tipText, ProgressBar progerssView) {
        contentView = headerView;
        this.tipText = tipText;
        progressBar = progerssView;
        // Example: a 100 px header plus 25dp at density 2 (50 px) gives (100 + 50) * 2 = 300.
        headerHeight = (ScreenUtil.getInstance().getViewHeight(headerView) + dp2px(context, 25)) * 2;
    }


    public static int dp2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 25dp at density 2.625 is
        // 65.625, plus 0.5 is 66.125, giving 66.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only tracks the gesture; the event still reaches the base class below, so its own
        // handling runs too.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int diffX = (int) ev.getX() - downX;
                int diffY = (int) ev.getY() - downY;
                // Moves that are mostly horizontal are ignored, so sideways swipes don't resize
                // the header.
                if (Math.abs(diffY) > Math.abs(diffX) && scrollEnabled) {
                    handlePull(diffY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reuses the diffY declared in the move case; all switch cases share one scope,
                // and it is assigned here before use.
                diffY = (int) ev.getY() - downY;
                // Acts only when the layout itself is not scrolled.
                if (getScrollY() == 0) {
                    handleRelease(diffY);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void handleRelease(int touchDiffY) {
        // The threshold matches the cap in updateHeader. With headerHeight 300, a pull must reach
        // 600 px to refresh, and a shorter pull collapses at once.
        if (touchDiffY < headerHeight * 2) {
            collapseWithAnimation(false);
        } else {
            tipText.setText(ImageName.getAppString(R.string.maskscholar));
            // scrollListener must be set before any release passes the threshold.
            scrollListener.onRefreshTriggered();
            // The Handler binds to the calling thread's looper, the UI thread that handles the
            // touch.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.collapseentry));
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.collapseentry));
                    tipText.setText(ImageName.getAppString(R.string.mouthbuilding));
                    collapseWithAnimation(true);
                }
            }, delayMillis);
        }
    }

    public final void handlePull(int touchDiffY) {
        // Upward or zero movement hides the header at once, without animation.
        if (touchDiffY > 0) {
            updateHeader(touchDiffY, 0);
        } else {
            contentView.setVisibility(GONE);
        }
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollStatus(boolean isScrollStatus) {
        this.scrollEnabled = isScrollStatus;
    }
}
