package popup;

import android.app.Activity;
import android.content.Context;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

/** A message dialog with a title, built step by step. */
public class MessageDialog extends app.dialog3.MessageDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private String title;
        private String message;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialog build(Activity activity) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.title = title;
            dialog.content = message;
            dialog.setPositive(ImageName.getAppString(R.string.tossobvious), true);
            return dialog;
        }
    }
}
