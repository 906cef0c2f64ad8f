/*
 * Base for the permission strategies: each subclass answers isSupported and builds a settings
 * Intent, sharing the Activity passed in and a static logger. PermissionDialogHelper calls
 * isSupported first and asks for getIntent only when it returns false.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

import com.networkbench.agent.impl.log.Logger;
import com.networkbench.agent.impl.log.LoggerFactory;

import text.StringDecoder;

import java.lang.reflect.Method;

public abstract class PermissionChecker {

    public abstract boolean isSupported();

    public abstract Intent getIntent();

    public Activity activity;

    public static final Logger LOG = LoggerFactory.getLogger();

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    // Checks the given app op for this app through reflection; a result of 0 means allowed.
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean checkAppOp(int op) {
        AppOpsManager object = (AppOpsManager) activity.getSystemService(StringDecoder.decode("", ""));

        try {
            Class clazz = AppOpsManager.class;
            Method method = clazz.getDeclaredMethod(StringDecoder.decode("", ""), int.class, int.class, String.class);
            // If the service lookup returns null, invoke throws on the null receiver; that and any
            // reflection failure land in the catch and report the op as not allowed.
            int result = (int) method.invoke(object, op, Binder.getCallingUid(), activity.getPackageName());
            return result == 0;
        } catch (Exception e) {
            LOG.log(StringDecoder.decode("", "") + e.getMessage());
            return false;
        }
    }
}
