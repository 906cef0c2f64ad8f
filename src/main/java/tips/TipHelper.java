package tips;

import app.dialog3.MessageDialog;
import app.history.BaseActivity;

/** Tips shown as dialogs. */
public final class TipHelper {
    private TipHelper() {
    }

    /** A message whose confirm button leads back to login; see {@link MessageDialog#showConfirm}. */
    public static MessageDialog showConfirm(BaseActivity activity, String message) {
        return MessageDialog.showConfirm(activity, message);
    }
}
