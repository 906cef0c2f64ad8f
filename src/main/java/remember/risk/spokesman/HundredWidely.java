/*
 * Implements a pull-to-refresh header: a bottom-gravity LinearLayout wrapping an inflated header
 * whose layout height, starting at 0, is the visible part. onPull resizes it by finger deltas and
 * toggles idle and pull states against pullThreshold, the measured natural height. onRelease
 * either holds the header at the threshold in the release state or collapses it. beginRefresh
 * marks the header refreshing, collapses it after 200 ms and returns to idle 500 ms later.
 * setState changes the hint text only on a real transition.
 */
package remember.risk.spokesman;

import app.resource.ResourceText;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.time.DateFormatter;

import hyh.ph.bn.R;

import java.util.Date;

import round.inside.pop.ExecutiveFlesh;

public class HundredWidely extends LinearLayout {

    public LinearLayout headerView;

    public ImageView arrowImage;

    public ProgressBar progressBar;

    public ExecutiveFlesh hintText;

    public ExecutiveFlesh timeText;

    public final int flipDegrees = 180;// 旋转角度
    /**
     * Measured once in initView; heights above it arm the refresh.
     */
    public int pullThreshold; // 下拉刷新时view高度限制


    public Animation rotateUp;
    public Animation rotateDown;

    /**
     * The values are ordered so the < and <= checks in onPull and onRelease separate idle and pull
     * from release and refreshing.
     */
    private final static int ACTION_IDLE = 0;
    private final static int ACTION_PULL = 1;
    private final static int ACTION_RELEASE = 2;
    private final static int ACTION_REFRESHING = 3;

    public int state = ACTION_IDLE;

    /**
     * Stays null until formatTimeText first runs, and updateTimeText does nothing while it is
     * null.
     */
    public Date lastUpdate;

    public HundredWidely(Context context) {
        super(context);
        initView(context);
    }

    public HundredWidely(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void updateTimeText() {
        if (lastUpdate != null) {
            String lastUpdateTime = ResourceText.localize(getContext().getString(R.string.pinemetal));
            String doLastUpdate = DateFormatter.getInstance().formatShortDate(lastUpdate);

            timeText.setText(lastUpdateTime + "  " + doLastUpdate);
        }
    }

    /**
     * The first call stores the given date and returns the full date-time of now. Later calls
     * overwrite lastUpdate with now and return the localized label plus the short date.
     */
    public String formatTimeText(Date date) {
        if (lastUpdate == null) {
            lastUpdate = date;
            return DateFormatter.getInstance().formatDateTime(new Date());
        } else {
            lastUpdate = new Date();
            String lastUpdateTime = ResourceText.localize(getContext().getString(R.string.pinemetal));
            String doLastUpdate = DateFormatter.getInstance().formatShortDate(lastUpdate);

            return lastUpdateTime + "  " + doLastUpdate;

        }
    }

    public void initView(Context context) {
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.kissschool, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);

        this.setPadding(0, 0, 0, 0);

        // Height 0 keeps the header hidden until a pull enlarges it. Bottom gravity keeps its
        // content anchored to the bottom edge as it grows.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        setGravity(Gravity.BOTTOM);

        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);

        hintText = (ExecutiveFlesh) findViewById(R.id.xlistview_header_hint_textview);

        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        timeText = (ExecutiveFlesh) findViewById(R.id.xlistview_header_time);

        rotateUp = new RotateAnimation(0, -flipDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-flipDegrees, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);

        // The threshold is whatever height this measure pass yields for the container.
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pullThreshold = getMeasuredHeight();
    }

    public int getState() {
        return state;
    }

    public void setArrowImageView(int resid) {
    }

    /**
     * Acts only when the header is already showing or the finger moves down. For example, height 0
     * with deltaY -5 is ignored, while height 40 plus 30 gives 70; against a threshold of 60 that
     * enters the pull state. Release and refreshing states are never downgraded here.
     */
    public void onPull(float deltaY) {
        int newHeight = getVisibleHeight();

        if (newHeight > 0
                || deltaY > 0) {
            newHeight += (int) deltaY;
            setVisibleHeight(newHeight);
            if (state <= ACTION_PULL) {
                if (getVisibleHeight() > pullThreshold) {
                    setState(ACTION_PULL);
                } else {
                    setState(ACTION_IDLE);
                }
            }
        }
    }

    public void beginRefresh() {
        timeText.setText(formatTimeText(new Date()));
        setState(ACTION_REFRESHING);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetHeader();
            }
        }, 200);
    }

    /**
     * Returns true only when this call enters the release state. For example, height 80 over a
     * threshold of 60 while pulling switches to release and animates to 60; otherwise the header
     * animates to 0.
     */
    public boolean onRelease() {
        boolean ret = false;
        int height = getVisibleHeight();

        if (height > pullThreshold && state < ACTION_RELEASE) {
            setState(ACTION_RELEASE);
            ret = true;
        }
        int destHeight = (state == ACTION_RELEASE ? pullThreshold : 0);
        animateHeight(destHeight);

        return ret;
    }

    public void resetHeader() {
        animateHeight(0);

        // Waits longer than the 300 ms collapse, so the idle hint appears after the header has
        // closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(ACTION_IDLE);
            }
        }, 500);
    }

    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        return lp.height;
    }

    /**
     * Animates from the current layout height to the target over 300 ms, applying each frame's
     * value through setVisibleHeight.
     */
    public final void animateHeight(int height) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        valueAnimator.setDuration(300).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    public void setState(int state) {
        // Skipping equal states avoids resetting the hint text on every onPull call.
        if (state == this.state)
            return;

        switch (state) {
            case ACTION_IDLE:
                hintText.setEncodeText(R.string.shrugcircumstance);
                break;
            case ACTION_PULL:
                if (this.state != ACTION_PULL) {
                    hintText.setEncodeText(R.string.rollspecific);
                }
                break;
            case ACTION_RELEASE:
                hintText.setEncodeText(R.string.officiallicense);
                break;
            case ACTION_REFRESHING:
                hintText.setEncodeText(R.string.mouthbuilding);
            default:
                break;
        }
        this.state = state;
    }

    /**
     * Clamps negative heights to 0, so -12 becomes 0 and the header never gets a negative size.
     */
    public void setVisibleHeight(int height) {
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

}
