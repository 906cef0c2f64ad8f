package tip;

import android.app.Activity;
import android.content.Context;

/** A message dialog built from {@link AlertDialogParams}. */
public class DialogBuilder extends app.dialog3.MessageDialog {

    public DialogBuilder(Context context) {
        super(context);
    }

    public static class AlertDialogParams {
        private String title;
        private String message;
        private String positiveText;

        public AlertDialogParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogParams setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialogParams setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder build(Activity activity) {
            DialogBuilder dialog = new DialogBuilder(activity);
            dialog.title = title;
            dialog.content = message;
            if (positiveText != null && positiveText.length() > 0) {
                dialog.setPositive(positiveText, true);
            }
            return dialog;
        }
    }
}
