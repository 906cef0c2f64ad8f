/*
 * Countdown panel that inflates one of several layouts and writes a running time into three text
 * views. The attribute constructors read layoutType before inflateLayout, so the chosen layout
 * depends on that order; the single-argument constructor skips reading and keeps the default.
 * startHmsCountdown and startDayCountdown each cancel any running timer and hide the panel for a
 * non-positive length. Otherwise they start a CountDownTimer whose ticks fill hourText, minuteText
 * and secondText and whose finish calls clickListener.onClick(0). Only one timer is held at a
 * time, in timer.
 */
package yesterday.accept.prime.emotional;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hyh.ph.bn.R;

import text.StringDecoder;

import app.ui2.ButtonClickListener;

/**
 * 倒计时的面板
 */
@SuppressWarnings("ALL") public class CompanyPer extends RelativeLayout {

    public View contentView;
    /**
     * 布局
     */
    public LayoutInflater inflater;
    public TextView titleText;
    /**
     * 小时数
     */
    public TextView hourText;
    /**
     * 分钟
     */
    public TextView minuteText;
    /**
     * 秒数
     */
    public TextView secondText;
    public View timeLayout;
    public Context context;
    public String placeholder = StringDecoder.decode("", "");
    public CountDownTimer timer = null;
    /**
     * 事件
     */
    public ButtonClickListener clickListener;
    /**
     * 布局类型
     */
    public int layoutType = 1;

    public CompanyPer(Context context) {
        super(context);
        this.context = context;
        inflateLayout(context);
    }

    /**
     * 销毁timer
     */
    public void cancelTimer() {
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * 读取属性
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray array =
                getContext().obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
        // A missing attribute yields 0, which, like the default 1, falls through to the fallback
        // layout.
        layoutType =
                array.getInt(R.styleable.CountDownTimerView_layoutType, 0);

    }

    /**
     * 绑定布局
     */
    public final void inflateLayout(Context context) {
        this.inflater = LayoutInflater.from(context);
        if (layoutType == 2) {
            contentView = inflater.inflate(R.layout.participateadvanced, this, true);
        } else if (layoutType == 3) {
            contentView = inflater.inflate(R.layout.indexarrangement, this, true);
        } else if (layoutType == 4) {
            contentView = inflater.inflate(R.layout.enormouslap, this, true);
        } else if (layoutType == 5) {
            contentView = inflater.inflate(R.layout.funpast, this, true);
        } else if (layoutType == 6) {
            contentView = inflater.inflate(R.layout.complaintshow, this, true);
        } else {
            contentView = inflater.inflate(R.layout.wrongculture, this, true);
        }
        // The views are looked up in whichever layout was inflated, so each layout choice needs
        // these ids for the countdown and title methods to work.
        hourText = (TextView) contentView.findViewById(R.id.tv_hour);
        minuteText = (TextView) contentView.findViewById(R.id.tv_minute);
        secondText = (TextView) contentView.findViewById(R.id.tv_second);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        timeLayout = contentView.findViewById(R.id.time_layout);
    }

    /**
     * 小时：分钟：秒 倒计时
     */
    public void startHmsCountdown(long timeLenth) {
        //确保每次倒计时隐藏后再继续都会有重新
        cancelTimer();
        // For layoutType 2 only the time row is hidden and the panel stays visible; for other
        // types the whole panel is hidden. No timer is started in either case.
        if (timeLenth <= 0) {
            if (layoutType == 2) {
                timeLayout.setVisibility(GONE);
            } else {
                setVisibility(View.GONE);
            }
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        timer = new CountDownTimer(timeLenth, 1000) {
            @Override
            public void onFinish() {
                cancel();
                // The listener receives 0 once the countdown ends; with no listener set, the panel
                // just stops updating.
                if (null != clickListener) clickListener.onClick(0);
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // This timer ticks every second. For 3725000 ms left, second becomes 3725, giving
                // sec 5, min 2 (from 62) and hour 1.
                int second = (int) (millisUntilFinished / 1000);
                int sec = second % 60;
                second = second / 60;
                int min = second % 60;
                second = second / 60;
                int hour = second;
                secondText.setText(String.format(StringDecoder.decode("", ""), sec));
                minuteText.setText(String.format(StringDecoder.decode("", ""), min));
                hourText.setText(String.format(StringDecoder.decode("", ""), hour));
            }
        };
        timer.start();

    }

    /**
     * 天：小时：分钟 倒计时
     */
    public void startDayCountdown(long timeLenth) {
        //确保每次倒计时隐藏后再继续都会有重新
        cancelTimer();
        if (timeLenth <= 0) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // This timer ticks once a minute, so the displayed values change at most once each minute.
        timer = new CountDownTimer(timeLenth, 1000 * 60) {
            @Override
            public void onFinish() {
                cancel();
                if (null != clickListener) clickListener.onClick(0);
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // The units shift up by one. For 90061000 ms the total is 1501 minutes, so
                // secondText shows 1 minute (1501 % 60), minuteText shows 1 hour (25 % 24) and
                // hourText shows 1 day.
                int second = (int) (millisUntilFinished / (1000 * 60));
                int sec = second % 60;
                second = second / 60;
                int min = second % 24;
                second = second / 24;
                int hour = second;
                secondText.setText(String.format(StringDecoder.decode("", ""), sec));
                minuteText.setText(String.format(StringDecoder.decode("", ""), min));
                hourText.setText(String.format(StringDecoder.decode("", ""), hour));
            }
        };
        timer.start();
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // The text is set even when empty, and the view is then hidden so an empty title takes no
        // space.
        titleText.setText(title);
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setVisibility(VISIBLE);
        }
    }

    public CompanyPer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        inflateLayout(context);
    }

    public CompanyPer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        inflateLayout(context);
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitleFont(float size) {
        titleText.setTextSize(size);
    }
}
