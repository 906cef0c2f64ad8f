/*
 * Shows a custom toast view centred on screen and removes it after durationMillis. show() posts a
 * delayed cancel() on the handler. cancel() hides the toast and clears both the toast and the
 * handler, so a later show() does nothing.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hyh.ph.bn.R;

import text.StringDecoder;

public class ToastMessage {
    public Toast toast;
    public TextView messageView;
    public Context context;
    public Handler handler = new Handler();
    /**
     * Time before show() cancels the toast. It defaults to 3000 ms, which is also what the
     * two-argument constructor passes.
     */
    public long durationMillis = 3000;
    public boolean cancelled = false;



    public ToastMessage(Context context, String message) {
        this(context, message, 3000);
        this.context = context;
    }

    public ToastMessage(Context context, String message, long duration) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(StringDecoder.decode("", ""));
        View view = inflater.inflate(R.layout.personnelpossibly, null);

        messageView = view.findViewById(R.id.view_message);
        messageView.setText(message);

        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.setView(view);
        cancelled = false;
        // The duration set here is the short system duration; separately, show() cancels the toast
        // after durationMillis.
        toast.setDuration(Toast.LENGTH_SHORT);
        durationMillis = duration;
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        cancelled = true;
        if (handler != null) {
            // Removing all pending callbacks keeps an earlier delayed cancel from running after
            // this point.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setMessage(String message) {
        if (messageView != null)
            messageView.setText(message);
    }

    public void show() {
        // After cancel() the toast and handler are null, so this check turns a repeated show()
        // into a no-op.
        if (context != null && toast != null && handler != null) {
            toast.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, durationMillis);
        }
    }
}
