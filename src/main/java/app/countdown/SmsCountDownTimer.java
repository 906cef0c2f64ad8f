/*
 * Drives a countdown shown in a TextView. Each tick makes the view unclickable and shows the whole
 * seconds left. When it finishes it sets finished, restores the send label, makes the view
 * clickable again and passes it to the optional listener. Ticks cancel the timer once the activity
 * is finishing or the view has been collected.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fbappxau.android.R;

import java.lang.ref.WeakReference;

import app.base.BaseActivity;

public class SmsCountDownTimer extends CountDownTimer {

    /**
     * Held weakly so the timer does not keep the view alive; once it is cleared, the next tick or
     * the finish cancels the timer.
     */
    public WeakReference<TextView> textView;
    public BaseActivity activity;
    public boolean finished;
    public TextViewCallback listener;

    public SmsCountDownTimer(BaseActivity activity, TextView textView, long millisInFuture, long countDownInterval, TextViewCallback listener) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = new WeakReference<>(textView);
        this.finished = false;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // Set before the view check, so finished is true even when the view is already gone.
        finished = true;
        if (textView.get() == null) {
            cancel();
            return;
        }
        textView.get().setText(activity.getString(R.string.xhsb_send_sms_title));
        textView.get().setClickable(true);
        if (listener != null) {
            listener.onTextReady(textView.get());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        if (textView.get() == null){
            cancel();
            return;
        }
        textView.get().setClickable(false);
        // Integer division truncates: 59999 ms left shows 59.
        textView.get().setText(activity.getString(R.string.xhsb_send_sms_content, millisUntilFinished / 1000));
    }
}
