/*
 * Checker whose support test is app op 24 through the shared checkAppOp, and whose settings intent
 * names an explicit class, carries this app's package name as an extra and sets
 * FLAG_ACTIVITY_NEW_TASK so it can be started from outside an activity task.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.content.Intent;

import text.StringDecoder;

public class AppDetailPermissionChecker extends PermissionChecker {
    @Override
    public Intent getIntent() {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        intent.putExtra(StringDecoder.decode("", ""), activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public AppDetailPermissionChecker(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupported() {
        return checkAppOp(24);
    }
}
