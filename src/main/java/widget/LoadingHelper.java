package widget;

import android.app.Activity;

import app.ui2.LoadingDialog;

/** Shows and hides the one loading spinner of the app. */
public final class LoadingHelper {
    private LoadingHelper() {
    }

    public static void show(Activity activity) {
        LoadingDialog.showNonCancelable(activity);
    }

    public static void dismiss() {
        LoadingDialog.dismissCurrent();
    }
}
