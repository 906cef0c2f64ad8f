package permission;

import android.app.Activity;

import com.libs.base.PermissionUtil;

/** State of a runtime permission. */
public final class PermissionStatus {
    private PermissionStatus() {
    }

    /** Refused with "don't ask again": only the system settings can grant it now. */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        return new PermissionUtil().isPermissionDenied(activity, permission);
    }
}
