/*
 * Probes two fixed activity classes in order and returns an intent for the first one the package
 * manager can resolve, or null when neither resolves; support is app op 24 via checkAppOp.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import text.StringDecoder;

import java.util.List;

public class FallbackPermissionChecker extends PermissionChecker {
    @Override
    public boolean isSupported() {
        return checkAppOp(24);
    }

    @Override
    public Intent getIntent() {
        Intent localIntent = new Intent();
        localIntent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!canResolveIntent(localIntent)) {
            // setClassName replaces the component but keeps the NEW_TASK flag set above, so the
            // second candidate needs no flags of its own.
            localIntent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (!canResolveIntent(localIntent)) {
                localIntent = null;
            }
        }
        return localIntent;
    }

    private boolean canResolveIntent(Intent localIntent) {
        if (localIntent == null) {
            return false;
        }

        PackageManager packageManager = activity.getPackageManager();

        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, and an empty
        // list means nothing can be started, so false.
        List<ResolveInfo> list = packageManager.queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    public FallbackPermissionChecker(Activity activity) {
        super(activity);
    }
}
