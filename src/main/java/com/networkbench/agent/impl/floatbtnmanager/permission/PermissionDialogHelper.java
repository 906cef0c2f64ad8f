/*
 * Gates a feature on the checker that CommonDialog picks for the activity: when isSupported holds
 * it returns true, otherwise it shows one non-cancelable dialog whose single button opens the
 * checker's intent, and returns false. The dialog field is the shared state that keeps a second
 * dialog from appearing while one is showing.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import text.StringDecoder;

public class PermissionDialogHelper {
    private Context context;
    private AlertDialog dialog;

    public PermissionDialogHelper(Context context) {
        this.context = context;
    }

    //检查悬浮窗权限，如果没有权限，再弹窗提醒
    public boolean requestPermission(Activity activity) {
        PermissionChecker checker = CommonDialog.getPermissionChecker(activity);
        if (checker.isSupported()) {
            return true;
        } else {
            final Intent intent = checker.getIntent();
            try {
                showPermissionDialog(activity, intent);
            } catch (Exception ignore) {
                // Clearing the field after a failed show lets the next call build a fresh dialog
                // rather than keep a half-built one.
                dialog = null;
            }

            return false;
        }
    }

    private void showPermissionDialog(final Activity activity, final Intent intent) {

        // Repeated calls while the dialog is up return here, so at most one dialog is shown at a
        // time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode("", ""))
                .setMessage(StringDecoder.decode("", ""))
                .setPositiveButton(StringDecoder.decode(intent == null ? "" : "", intent == null ? "" : ""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null intent only closes the dialog; the intent is started with the
                        // stored context, which works because every non-null intent the shown
                        // checkers return carries FLAG_ACTIVITY_NEW_TASK.
                        if (intent != null) {
                            getContext().startActivity(intent);
                        }
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        // The listener's parameter shadows the field, so the field is cleared
                        // through the outer instance.
                        PermissionDialogHelper.this.dialog = null;
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private Context getContext() {
        return context;
    }

    private AlertDialog getDialog() {
        return dialog;
    }

}
