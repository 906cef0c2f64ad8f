package permission.settings;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

import com.libs.base.PermissionUtil;

/** Notification permission and the system page where the user allows auto start and notifications. */
public final class PermissionUtil2 {
    private PermissionUtil2() {
    }

    public static boolean isPermissionGranted(Activity activity) {
        return activity != null && NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public static void openAutoStartSettings(Activity activity) {
        PermissionUtil.openAppSettings(activity);
    }
}
