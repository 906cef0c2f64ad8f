package wallet;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for the payment password; confirming hands it to the listener and closes the dialog. */
public class PasswordDialog extends Dialog {

    public interface PasswordListener {
        void onPassword(String password);
    }

    public PasswordDialog(Activity activity, final PasswordListener listener) {
        super(activity);
        setOwnerActivity(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(input);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String password = input.getText().toString().trim();
            if (password.length() > 0) {
                dismiss();
                listener.onPassword(password);
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
