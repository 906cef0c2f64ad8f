package picker;

import android.app.Activity;
import android.app.AlertDialog;

import com.base.common.GTConfig;

import java.util.ArrayList;

import app.callback3.ItemActionListener;

import cookie.self.association.remaining.LapWorried;

/** Lets the user pick one of the accounts logged in before; the listener gets its "account" and "token". */
public class AccountPickerDialog {
    private final AlertDialog dialog;

    public AccountPickerDialog(Activity activity, final ItemActionListener listener) {
        final ArrayList<String> accounts = GTConfig.instance().getHistoryList();
        dialog = new AlertDialog.Builder(activity)
                .setItems(accounts.toArray(new String[0]), (d, which) -> {
                    String account = accounts.get(which);
                    LapWorried user = new LapWorried();
                    user.putString("account", account);
                    user.putString("token", GTConfig.instance().getStringOrFallback(account));
                    listener.onItemAction(which, user);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
