package popup;

import app.dialog3.MessageDialog;
import app.history.BaseActivity;

/** Shows a short message to the user in a dialog. */
public final class PopupMessage {
    private PopupMessage() {
    }

    public static void show(BaseActivity activity, String content) {
        if (!activity.isFinishing()) {
            MessageDialog.showMessage(activity, content);
        }
    }
}
