/*
 * Shows a banner image with a close button and an optional hours/minutes/seconds countdown, driven
 * by an int state and a duration. setState records the state and calls updateCountdown, which
 * replaces any running CountDownTimer, shows or hides the time row, and picks the visibility and
 * banner image for the state. A tap on close sets the closed flag, which keeps the banner
 * invisible until setState receives a different state. A tap on the banner opens a different
 * action for each state, and in states 1 and 2 it shows an AuthFlow dialog instead when GTConfig
 * reports state 2.
 */
package supposed.character.sweet.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.AuthFlow;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import text.StringDecoder;

import hyh.ph.bn.R;

/**
 * 带倒计时的横幅视图。
 */
public class ThirtySeparate extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public LayoutInflater inflater;

    public View rootView;

    public ImageView bannerImage;
    public ImageView closeImage;
    public LinearLayout timeLayout;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    /**
     * At most one timer runs at a time; updateCountdown always cancels the old one before making a
     * new one.
     */
    public CountDownTimer countDownTimer = null;

    /**
     * While true, updateCountdown makes the whole view INVISIBLE whatever the state is.
     */
    public boolean closed = false;

    /**
     * Starts at -1, which falls into the default case, so the banner is invisible until setState
     * gives 0, 1 or 2.
     */
    public int state = -1;

    /**
     * Clears the reference as well as cancelling, so a later call finds no timer and skips cancel.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public ThirtySeparate(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ThirtySeparate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ThirtySeparate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    /**
     * 初始化View。
     */
    public final void initView(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Attaches the inflated layout to this view, so the child lookups below search inside it.
        this.rootView = inflater.inflate(R.layout.domesticelect, this, true);
        this.bannerImage = (ImageView) this.rootView.findViewById(R.id.iv_banner);
        this.closeImage = (ImageView) this.rootView.findViewById(R.id.iv_close);
        this.timeLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_time);
        this.hourText = (TextView) this.rootView.findViewById(R.id.tv_hour);
        this.minuteText = (TextView) this.rootView.findViewById(R.id.tv_minute);
        this.secondText = (TextView) this.rootView.findViewById(R.id.tv_second);
        this.bannerImage.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
        // The state is unchanged here, so closed stays false; the zero duration hides the time row
        // and leaves the view invisible.
        setState(this.state, 0L);
    }

    public void setState(int state, long timeDuration) {
        // A new state clears a previous close, so a dismissed banner comes back only when the
        // state really changes.
        if (this.state != state) this.closed = false;
        this.state = state;
        updateCountdown(timeDuration);
    }

    public final void updateCountdown(long timeDuration) {
        // Stops the previous timer first; otherwise it would keep writing to the same text views
        // alongside the new one.
        cancelCountDown();
        if (timeDuration <= 0) {
            this.timeLayout.setVisibility(View.GONE);
        } else {
            this.timeLayout.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms for timeDuration milliseconds.
            countDownTimer = new CountDownTimer(timeDuration, 1000) {
                @Override
                @SuppressLint("DefaultLocale")
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining milliseconds into whole units: 3725000 gives 3725
                    // seconds, so s = 5, m = 2 and h = 1. Hours are not wrapped, so a duration of
                    // several days shows a large hour count.
                    int second = (int) (millisUntilFinished / 1000);
                    int s = second % 60;
                    int minute = second / 60;
                    int m = minute % 60;
                    int h = minute / 60;
                    secondText.setText(String.format(StringDecoder.decode("", ""), s));
                    minuteText.setText(String.format(StringDecoder.decode("", ""), m));
                    hourText.setText(String.format(StringDecoder.decode("", ""), h));
                }
                @Override
                public void onFinish() {
                    // When the time is up, updateCountdown(0L) hides the time row and, in state 2,
                    // switches to the no-countdown banner image.
                    this.cancel();
                    updateCountdown(0L);
                }
            };
            countDownTimer.start();
        }

        if (this.closed) {
            super.setVisibility(View.INVISIBLE);
        } else {
            // 按当前状态更新显示及横幅图片
            switch (this.state) {
                case 0:
                    super.setVisibility(View.VISIBLE);
                    this.bannerImage.setImageResource(R.mipmap.detailmeaning);
                    break;
                case 1:
                    super.setVisibility(View.VISIBLE);
                    this.bannerImage.setImageResource(R.mipmap.representativerestriction);
                    break;
                case 2:
                    super.setVisibility(View.VISIBLE);
                    // State 2 is the only state whose image depends on whether a countdown is
                    // running.
                    if (timeDuration <= 0) {
                        this.bannerImage.setImageResource(R.mipmap.ladyprinciple);
                    } else {
                        this.bannerImage.setImageResource(R.mipmap.matterprovince);
                    }
                    break;
                default:
                    super.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * AuthFlow needs an Activity, so the stored context is cast and must be one.
     */
    public final void showDialog(String msg) {
        new AuthFlow((Activity) context).startWithoutView(1, msg);
    }

    @Override
    public void onClick(View view) {
        if (ActionHelper.isFastClick()) {
            return;
        }
        int i = view.getId();
        // Closing goes through updateCountdown(0L) so that the timer stops as well as the banner
        // hiding; INVISIBLE keeps the view's layout space.
        if (i == R.id.iv_close) {
            this.closed = true;
            updateCountdown(0L);
        } else if (i == R.id.iv_banner) {
            switch (this.state) {
                case 0:
                    ActivityManager.startAppendIslandActivity((Activity) getContext(), "");
                    break;
                case 1:
                    // GTConfig state 2 replaces the normal action with a message dialog in both
                    // states 1 and 2; any other state value ignores banner taps.
                    if (GTConfig.instance().getState() == 2) {
                        this.showDialog(StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.checkAndOpenOccurBuck((Activity) context);
                    }
                    break;
                case 2:
                    if (GTConfig.instance().getState() == 2) {
                        this.showDialog(StringDecoder.decode("", ""));
                    } else {
                        ActivityManager.openWalletDialogWithAmount(context, 0.0);
                    }
                    break;
            }
        }
    }
}
