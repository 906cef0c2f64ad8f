package popup;

import android.app.Activity;
import android.content.Context;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

/** A message dialog with a title and one confirm button, built step by step. */
public class MessageDialog extends app.dialog3.MessageDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private String title;
        private String message;
        private String positiveText = ImageName.getAppString(R.string.tossobvious);

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MessageDialog build(Activity activity) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.title = title;
            dialog.content = message;
            if (positiveText != null && positiveText.length() > 0) {
                dialog.setPositive(positiveText, true);
            }
            return dialog;
        }
    }
}
