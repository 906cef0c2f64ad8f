package toast;

import android.content.Context;

import app.history.BaseActivity;

public class ToastUtil {

    public static void showToast(Context ctx, String value) {
        BaseActivity activity = (BaseActivity) ctx;
        if (activity != null) {
            activity.showToastPopWindow(value);
        }
    }

}
