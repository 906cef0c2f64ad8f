package notice;

import android.app.Activity;

import app.dialog5.MessageDialog;

/** Shows the notice text of the configuration. */
public class NoticeDialog {
    private final MessageDialog dialog;

    public NoticeDialog(Activity activity) {
        dialog = MessageDialog.createNotice(activity);
    }

    public void show() {
        dialog.show();
    }
}
