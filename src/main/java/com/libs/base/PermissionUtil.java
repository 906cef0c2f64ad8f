package com.libs.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限申请：已授权时直接回调，否则发起申请，结果经 onRequestPermissionsResult 回调
 */
public class PermissionUtil {

    public interface OnRequestPermissionResult {
        void onGranted();

        void onRefused();
    }

    private static final String PREF_NAME = "permission_util";

    private int requestCode = -1;
    private OnRequestPermissionResult result;

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** 申请过但被拒绝且不再提示：只能到系统设置中开启 */
    public boolean isPermissionDenied(Activity activity, String permission) {
        return !hasPermission(activity, permission) && !shouldShowRationale(activity, permission)
                && activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    public void requestPermission(Activity activity, String permission, int requestCode, OnRequestPermissionResult result) {
        request(activity, new String[]{permission}, requestCode, result, null);
    }

    public void requestPermission(Activity activity, String permission1, String permission2, int requestCode,
                                  OnRequestPermissionResult result) {
        request(activity, new String[]{permission1, permission2}, requestCode, result, null);
    }

    public void request(Activity activity, String permission, int requestCode, OnRequestPermissionResult result) {
        requestPermission(activity, permission, requestCode, result);
    }

    public void requestActivityPermission(Activity activity, String permission, int requestCode,
                                          OnRequestPermissionResult result) {
        requestPermission(activity, permission, requestCode, result);
    }

    public void requestFragmentPermission(Fragment fragment, String permission, int requestCode,
                                          OnRequestPermissionResult result) {
        request(fragment.requireActivity(), new String[]{permission}, requestCode, result, fragment);
    }

    private void request(Activity activity, String[] permissions, int requestCode, OnRequestPermissionResult result,
                         Fragment fragment) {
        if (checkPermissions(activity, permissions)) {
            result.onGranted();
            return;
        }
        this.requestCode = requestCode;
        this.result = result;
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || result == null) {
            return;
        }
        OnRequestPermissionResult callback = result;
        result = null;
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onRefused();
        }
    }
}
