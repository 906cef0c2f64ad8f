package popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A waiting spinner with an optional message; the one shown last is {@link #getCurrent()}. */
public class WaitingDialog extends Dialog {
    private static WaitingDialog current;

    public WaitingDialog(Activity activity, String message, boolean cancelable) {
        super(activity);
        setOwnerActivity(activity);
        setCancelable(cancelable);
        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(activity));
        if (message != null && message.length() > 0) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setPadding(pad, 0, 0, 0);
            root.addView(text);
        }
        setContentView(root);
    }

    public static WaitingDialog getCurrent() {
        return current;
    }

    @Override
    public void show() {
        current = this;
        super.show();
    }

    @Override
    public void dismiss() {
        if (current == this) {
            current = null;
        }
        super.dismiss();
    }
}
