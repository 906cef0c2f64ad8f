/*
 * Shows a countdown panel made of an image, a title, a read-only seek bar and a button, and runs a
 * ten-second countdown each time setVisibleView(true, ...) is called. That call stores the tag and
 * sequence id, then creates or reuses a CountDownView on the UI thread and starts it. Each
 * one-second tick moves the seek bar and rewrites the title with the seconds left. When the
 * countdown ends, the panel swaps to a second image and title, hides the seek bar and shows the
 * button. If GTConfig reports state 1, it also passes the stored tag and id to
 * TaskHelper.claimOnce.
 */
package morning.critic.emergency;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;

import app.image.loader.ImageLoader;

import supposed.character.couch.behind.ImageName;

import app.task5.TaskHelper;

import yesterday.fate.ideal.lab.PmDeputy;

public class CommonBack extends LinearLayout {
    /**
     * Set by casting the constructor's context, so this view can only be built with an Activity
     * context; it is used for runOnUiThread, the button's launch and claimOnce.
     */
    public Activity activity;
    public ImageView countDownImage;
    public TextView countDownTitle;
    public SeekBar countDownSeek;
    public TextView countDownButton;

    public CountDownView countDownView;

    /**
     * Written on every show call and read only in onFinish, so claimOnce always receives the
     * values from the most recent setVisibleView(true, ...).
     */
    public String pendingTag = "";
    public int pendingCode = 0;


    public CommonBack(Context context) {
        super(context);
        initView(context);
    }

    public CommonBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonBack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //取消倒计时
    public void cancelCountDown(){
        if (countDownView != null){
            countDownView.cancelTimer();
        }
    }

    public final void initView(final Context context){
        activity = (Activity)context;
        View view = LayoutInflater.from(context).inflate(R.layout.impressiveconclude, this, true);
        countDownImage = view.findViewById(R.id.count_down_image);
        countDownTitle = view.findViewById(R.id.count_down_title);
        countDownSeek = view.findViewById(R.id.count_down_seek);
        countDownButton = view.findViewById(R.id.count_down_btn);

        // Starting image; onFinish replaces it with the second countdown image.
        countDownImage.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.thf_count_down1));
        countDownButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.startFlavorEstateActivity(activity);
            }
        });
        // The seek bar only displays progress driven by onTick, so user input on it is turned off.
        countDownSeek.setEnabled(false);
    }

    public void setVisibleView(boolean visible, String tag, int seqId){
        if (visible){
            pendingTag = tag;
            pendingCode = seqId;

            // The timer is built and started on the UI thread, so CountDownTimer delivers onTick
            // and onFinish there, where they change views.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // One timer is kept and reused; calling start() again restarts it from the
                    // full 10000 ms.
                    if (countDownView == null){
                        countDownView = new CountDownView(countDownSeek, 10000,1000);
                    }
                    countDownView.start();
                }
            });
        }else {
            // Hiding only stops the timer; the progress, title and button state are left as they
            // were.
            cancelCountDown();
        }
    }

    /**
     * A CountDownTimer of 10000 ms ticking every 1000 ms, holding the seek bar weakly so a pending
     * timer does not keep it alive.
     */
    public class CountDownView extends CountDownTimer{
        public WeakReference<SeekBar> seekBarRef;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CountDownView(SeekBar seekBar, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            seekBarRef = new WeakReference<>(seekBar);
        }

        @Override
        public void onTick(long l) {
            // Stops the countdown when the activity is null or the seek bar has been collected.
            if (activity == null || seekBarRef.get() == null){
                cancelTimer();
                return;
            }
            seekBarRef.get().setClickable(false);

            // Converts milliseconds left to whole seconds, e.g. 7400 ms becomes 7, giving progress
            // (10 - 7) * 10 = 30 and a title showing 8.
            l /= 1000;
            seekBarRef.get().setProgress((int) ((10 - l)*10));
            countDownTitle.setText(ImageName.getAppString(R.string.coldcelebrate, l + 1 + ""));
        }

        @Override
        public void onFinish() {
            if (seekBarRef.get() == null){
                cancelTimer();
                return;
            }
            if (countDownImage != null){
                countDownImage.setImageBitmap(ImageLoader.loadBitmap(ImageName.getApp(), PmDeputy.thf_count_down2));
                countDownTitle.setText(ImageName.getAppString(R.string.tensalt));
                countDownSeek.setVisibility(View.GONE);
                countDownButton.setVisibility(View.VISIBLE);
            }
            // The reward call is made only when the shared config state equals 1; in any other
            // state the countdown just changes the views.
            if (GTConfig.instance().getState() == 1){
                TaskHelper.claimOnce(activity, pendingTag, pendingCode);
            }
        }

        public void cancelTimer(){
            cancel();
        }
    }
}
