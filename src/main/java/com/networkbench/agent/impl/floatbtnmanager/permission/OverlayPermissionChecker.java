/*
 * Tests the overlay permission by calling a Settings method reflectively on API 23 and above, and
 * builds an action intent whose data URI is a decoded prefix followed by this app's package name.
 */
package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import text.StringDecoder;

import java.lang.reflect.Method;

public class OverlayPermissionChecker extends PermissionChecker {
    @Override
    public boolean isSupported() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class clazz = Settings.class;
                Method canDrawOverlays = clazz.getDeclaredMethod(StringDecoder.decode("", ""), Context.class);
                return (Boolean) canDrawOverlays.invoke(null, activity);
            } catch (Throwable e) {
                LOG.log(StringDecoder.decode("", "") + e.getMessage());
            }
        }
        // Below API 23, and whenever the reflective call throws (including unboxing a null
        // Boolean), the check reports supported, so no permission dialog follows.
        return true;
    }

    @Override
    public Intent getIntent() {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(StringDecoder.decode("", "") + activity.getPackageName()));
        return intent;
    }

    public OverlayPermissionChecker(Activity activity) {
        super(activity);
    }
}
