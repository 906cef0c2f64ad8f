package popup;

import android.app.Activity;
import android.content.Context;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

/** A message dialog with one confirm button, built from its content. */
public class PopupDialog extends app.dialog3.MessageDialog {

    public PopupDialog(Context context) {
        super(context);
    }

    public static class PopupDialogBuilder {
        private String title;
        private String content;

        public PopupDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PopupDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PopupDialog build(Activity activity) {
            PopupDialog dialog = new PopupDialog(activity);
            dialog.title = title;
            dialog.content = content;
            dialog.setPositive(ImageName.getAppString(R.string.tossobvious), true);
            return dialog;
        }
    }
}
