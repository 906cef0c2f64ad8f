/*
 * Hosts a list fragment under a title bar and drives two overlays: an envelope banner and a
 * floating action view with an optional countdown. After the layout is bound, updateEnvelopeState
 * picks the overlay from GTConfig state, its flags and the static flagX1 and flagY1 dismissal
 * markers, and may call updateFloatView. updateFloatView either picks an image by flagD and flagF
 * or starts a one-second TimerTask. That task posts its ticks to CountdownHandler, which rewrites
 * the countdown text on the handler's thread. onStop cancels the tick task and onDestroy releases
 * the timer, task and handler.
 */
package complicated.pause.defensive.fault;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.history.BaseActivity;
import app.raise.list.RaiseListFragment;
import app.session.AuthFlow;
import app.task5.TaskHelper;
import app.ui.util.ActionHelper;

import com.base.common.ActivityManager;
import com.base.common.ConfigUtil;
import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.common2.ScreenUtil;

import yesterday.fate.ideal.lab.PmDeputy;

public class TwinSingleActivity extends BaseActivity {
    public RaiseListFragment fragment;
    public RelativeLayout envelopeLayout;
    public ImageView envelopeIcon, cancelButton;

    public ImageView floatView;
    public RelativeLayout floatLayout;
    public ImageView floatCancel;
    public TextView taskTime;
    public ImageView registerButton;
    /**
     * Created once per activity; releaseTimers cancels and nulls it, after which updateFloatView
     * skips scheduling.
     */
    public Timer timer = new Timer();
    /**
     * Replaced with a new instance each time the countdown starts, because a cancelled TimerTask
     * cannot be scheduled again.
     */
    public TimerTask countdownTask;
    /**
     * Built lazily on the first countdown start and then reused, so it keeps the content string
     * that lap held at that moment.
     */
    public CountdownHandler handler;

    /**
     * When null, updateFloatView shows a flag-based image instead of the countdown.
     */
    public LapWorried lap;

    public final void initFragment() {
        fragment = RaiseListFragment.newInstance(StringDecoder.decode("", ""));
        showFragment(fragment);
    }

    @Override
    public void initLayoutView() {
        initFragment();
        mTitleBar.setAppTitle(R.string.administratorvisual);
        envelopeLayout = (RelativeLayout) findViewById(R.id.rlEnvelope);
        envelopeIcon = (ImageView) findViewById(R.id.iv_envelope);
        Drawable drawable = ImageLoader.loadDrawable(ImageName.getApp(), PmDeputy.ic_home_float);
        envelopeIcon.setBackground(drawable);

        cancelButton = findViewById(R.id.ivCancel);

        floatLayout = (RelativeLayout) findViewById(R.id.activity_float_layout);
        floatCancel = (ImageView) findViewById(R.id.activity_float_cancel);
        taskTime = findViewById(R.id.task_time);
        floatView = (ImageView) findViewById(R.id.activity_float_view);
        registerButton = findViewById(R.id.iv_btn_register);

        // Throttled taps: state 2 starts the auth flow without its view, using one of three
        // decoded strings chosen by flagD and flagF; other states open one of three screens chosen
        // by the same flags.
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionHelper.checkThrottle()) return;
                if (GTConfig.instance().getState() == 2) {
                    AuthFlow authUtil = new AuthFlow(TwinSingleActivity.this);
                    if (GTConfig.instance().flagD && GTConfig.instance().flagF) {
                        authUtil.startWithoutView(1, StringDecoder.decode("", ""));
                    } else if (GTConfig.instance().flagD && !GTConfig.instance().flagF) {
                        authUtil.startWithoutView(1, StringDecoder.decode("", ""));
                    } else {
                        authUtil.startWithoutView(1, StringDecoder.decode("", ""));
                    }
                } else if (GTConfig.instance().flagD && GTConfig.instance().flagF) {
                    ActivityManager.startFlavorEstateActivity(TwinSingleActivity.this);
                } else if (GTConfig.instance().flagD && !GTConfig.instance().flagF) {
                    ActivityManager.openWalletDialogWithAmount(TwinSingleActivity.this.mContext, 0.00);
                } else {
                    ActivityManager.checkAndOpenOccurBuck(TwinSingleActivity.this.mContext);
                }
            }
        });

        floatCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActionHelper.checkThrottle()) return;
                floatLayout.setVisibility(View.GONE);
                // The static flag outlives this activity, so updateEnvelopeState stops re-showing
                // the float view after a manual dismissal.
                GTConfig.flagY1 = true;

                cancelCountdownTask();
            }
        });

        // Runs after all overlay views are bound, because it changes their visibility and
        // listeners.
        updateEnvelopeState();
    }

    //取消倒计时
    public void cancelCountdownTask() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public int getLayoutView() {
        return R.layout.fishseparate;
    }

    /**
     * Nulling each field after cancelling turns later uses into no-ops; for example,
     * updateFloatView skips timer.schedule once timer is null.
     */
    public void releaseTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(1);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseTimers();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks while hidden; the timer itself stays alive, so a later updateFloatView can
        // schedule a new task.
        cancelCountdownTask();
    }

    /**
     * Does nothing but cancel ticks while the envelope is visible, and nothing at all when state
     * is 0; otherwise it either starts the countdown (lap present and flagM set) or shows a
     * flag-chosen image, then makes the float layout visible.
     */
    public void updateFloatView() {
        if (envelopeLayout.getVisibility() == View.VISIBLE) {
            cancelCountdownTask();
            return;
        }

        if (GTConfig.instance().getState() != 0) {
            if (lap != null && GTConfig.instance().flagM) {
                if (handler == null) {
                    handler = new CountdownHandler(TwinSingleActivity.this, taskTime, lap.getString(StringDecoder.decode("", "")));
                }
                ScreenUtil.getInstance().init(ImageName.getApp());
                floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float2));

                taskTime.setText("");
                taskTime.setVisibility(View.VISIBLE);
                String append = StringDecoder.decode("", "");
                String content = TaskHelper.formatCountdown(lap.getString(StringDecoder.decode("", "")));
                if (taskTime != null) {

                    // The first countdown text is shown immediately; the handler refreshes it on
                    // each tick.
                    taskTime.setText(append + content.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                            .replace(StringDecoder.decode("", ""), ""));
                }
                // Cancelling the earlier task first means repeated calls never leave two tasks
                // ticking on the same timer.
                if (countdownTask != null) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer thread; sending message 11 moves the text update to
                        // the handler's thread, which is where views may be touched.
                        handler.sendEmptyMessage(11);
                    }
                };
                if (timer != null) {
                    // First tick after one second, then every second: started at t=0, the text
                    // updates at 1s, 2s, 3s and so on.
                    timer.schedule(countdownTask, 1000, 1000);
                }
            } else {
                if (GTConfig.instance().flagD && GTConfig.instance().flagF) {
                    floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float3));
                    taskTime.setText(ImageName.getAppString(R.string.progressmanage));
                    taskTime.setVisibility(View.VISIBLE);
                } else if (GTConfig.instance().flagD && !GTConfig.instance().flagF) {
                    floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_activity_float));
                    taskTime.setText("");
                    taskTime.setVisibility(View.GONE);
                } else {
                    floatView.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.ic_home_float2));
                    taskTime.setText("");
                    taskTime.setVisibility(View.GONE);
                }
                // The reference is kept here; the countdown branch replaces it before scheduling.
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
            }
            floatLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新红包状态
     */
    public final void updateEnvelopeState() {
        if (!ConfigUtil.instance().isFlagThreeOn()) {
            return;
        }
        if (mCurrentTag.equals(StringDecoder.decode("", ""))) {
            floatLayout.setVisibility(View.GONE);
        } else {
            if (GTConfig.instance().getState() == 0 && !GTConfig.flagX1) {
                envelopeLayout.setVisibility(View.VISIBLE);
                cancelCountdownTask();
                floatLayout.setVisibility(View.GONE);
                envelopeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityManager.startAppendIslandActivity(mContext, "");
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the envelope first lets updateFloatView pass its visibility
                        // check; setting flagX1 keeps the envelope from showing again.
                        envelopeLayout.setVisibility(View.GONE);
                        updateFloatView();
                        GTConfig.flagX1 = true;
                    }
                });
            } else {
                envelopeLayout.setVisibility(View.GONE);
                if (!GTConfig.flagY1) { //手动取消后不再开启
                    updateFloatView();
                }
            }
        }
    }

    /**
     * Static nested class holding only weak references, so queued tick messages do not keep the
     * activity or text view from being collected.
     */
    public static class CountdownHandler extends Handler {
        public WeakReference<Activity> activityRef;
        public WeakReference<TextView> viewRef;
        public String content;

        public CountdownHandler(Activity activity, TextView view, String content) {
            activityRef = new WeakReference<>(activity);
            viewRef = new WeakReference<>(view);
            this.content = content;
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view was collected, the message is dropped.
            TextView obj = viewRef.get();

            if (obj != null) {
                if (msg.what == 11) {
                    // The text is rebuilt on every tick from the same stored content, and only
                    // when that content is non-empty and contains the decoded marker.
                    if (!TextUtils.isEmpty(content) && content.contains(StringDecoder.decode("", ""))) {
                        obj.setText(StringDecoder.decode("", "") + TaskHelper.formatCountdown(content)
                                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                                .replace(StringDecoder.decode("", ""), ""));
                    }
                }
            }

            super.handleMessage(msg);
        }
    }

}
