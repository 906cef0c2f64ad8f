package notice;

import android.app.Activity;

import app.dialog3.MessageDialog;

/** Shows again, on return to the main page, the server's message that ended the session. */
public final class NoticePopup {
    private NoticePopup() {
    }

    public static void show(Activity activity, String content) {
        if (content != null && content.length() > 0 && !activity.isFinishing()) {
            MessageDialog.showConfirm(activity, content);
        }
    }
}
