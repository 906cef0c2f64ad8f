package com.networkbench.agent.impl.floatbtnmanager.permission;

import android.app.Activity;

/** Picks the way to ask for the overlay permission on this device. */
public class CommonDialog {
    public static PermissionChecker getPermissionChecker(Activity activity) {
        PermissionChecker[] checkers = {
                new RomPermissionChecker(activity),
                new OverlayPermissionChecker(activity),
                new ComponentPermissionChecker(activity),
                new AppDetailPermissionChecker(activity)
        };
        for (PermissionChecker checker : checkers) {
            if (checker.isSupported()) {
                return checker;
            }
        }
        return new FallbackPermissionChecker(activity);
    }
}
