package wallet;

import android.app.Activity;

/** Asks for the wallet's payment password before a transfer; see {@link PasswordDialog}. */
public class WalletInputDialog extends PasswordDialog {
    public WalletInputDialog(Activity activity, PasswordListener listener) {
        super(activity, listener);
    }
}
