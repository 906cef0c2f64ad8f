/*
 * Photo-source picker: showPermissionDialog puts up a bottom sheet, and each choice leads through
 * a runtime permission request, when one is needed, to either the camera or the media chooser,
 * launched from the fragment if one was given and otherwise from the activity. Camera results use
 * request code 4 and the chooser uses 3, while permission requests use 5 and 8. The host must
 * forward onRequestPermissionsResult here so the pending PermissionUtil can fire its callbacks.
 * resolveFilePath reads the chooser result using the Intent saved at launch.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.grade.BottomDialog;

import com.libs.base.PermissionUtil;

import imaging.ImageUtils;

import text.StringDecoder;

import presenter.BasePresenter;

/**
 * 媒体选择助手
 * 封装拍照和相册选择功能
 */
public class MediaPickerHelper extends BasePresenter {

    public Activity activity;
    /**
     * May be null; then every launch and permission request goes through activity.
     */
    public Fragment fragment;
    /**
     * Recreated by each permission request, so only the latest request receives forwarded results.
     */
    public PermissionUtil permissionUtil;

    // 拍照临时文件
    public String cameraFilePath;
    /**
     * Each camera launch writes only one of cameraFilePath and photoUri, depending on API level;
     * the other keeps its earlier value.
     */
    public Uri photoUri;
    // 暂存的Intent用于解析结果
    public Intent pendingIntent;

    /**
     * Built on first show and then reused, so whichever show method runs first fixes the flags and
     * listener for every later show.
     */
    public BottomDialog permissionDialog;

    public MediaPickerHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }


    /**
     * 启动相机（已获权限）
     */
    public final void launchCamera() {
        // Any exception while building or starting the intent is caught and dropped, so no camera
        // opens and no error is reported.
        try {
            Intent intent;

            // Android 10 及以上通过 Uri 保存照片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 (API 29) and above save the photo through a content Uri; older
                // versions use a temp file path.
                photoUri = ImageUtils.createFileUri(activity, "");
                intent = ImageUtils.buildUriIntent(photoUri);
            } else {
                cameraFilePath = ImageUtils.createTempFilePath();
                intent = ImageUtils.buildImageIntent(activity, cameraFilePath);
            }

            // Starting from the fragment sends the result to the fragment's onActivityResult
            // rather than the activity's.
            if (fragment == null) {
                activity.startActivityForResult(intent, 4);
            } else {
                fragment.startActivityForResult(intent, 4);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * 处理权限请求回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Before any permission request permissionUtil is null and the results are ignored.
        if (permissionUtil != null) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 打开文件选择器
     */
    public final void openFileChooser() {
        try {
            Intent intent = ImageUtils.buildMediaStoreIntent();
            // Saved so resolveFilePath can pass it along with the result data.
            pendingIntent = intent; // 暂存Intent用于解析结果

            if (fragment == null) {
                activity.startActivityForResult(intent, 3);
            } else {
                fragment.startActivityForResult(intent, 3);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 通过 Fragment 请求拍照所需权限
     */
    public final void requestCameraPermission() {
        // Uses fragment without a null check; the dialog listeners pick this path only when
        // fragment is non-null.
        permissionUtil = new PermissionUtil();
        permissionUtil.requestFragmentPermission(fragment, StringDecoder.decode("",""), 5,
                new PermissionUtil.OnRequestPermissionResult() {
                    @Override
                    public void onGranted() {
                        // A grant goes straight to launchCamera; a refusal ends with no further
                        // action.
                        launchCamera();
                    }

                    @Override
                    public void onRefused() {
                    }
                });
    }

    /**
     * 通过 Activity 请求拍照所需权限
     */
    public final void requestCameraPermissionFromActivity() {
        permissionUtil = new PermissionUtil();
        permissionUtil.requestActivityPermission(activity, StringDecoder.decode("",""), 5,
                new PermissionUtil.OnRequestPermissionResult() {
                    @Override
                    public void onGranted() {
                        launchCamera();
                    }

                    @Override
                    public void onRefused() {
                    }
                });
    }

    /**
     * 请求媒体权限
     */
    public final void requestMediaPermission() {
        // On Android 13 (API 33) and above the chooser opens with no permission request; below
        // that, request code 8 gates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            openFileChooser();
        } else {
            permissionUtil = new PermissionUtil();
            if (fragment == null) {
                permissionUtil.requestActivityPermission(activity, StringDecoder.decode("",""), 8,
                        new PermissionUtil.OnRequestPermissionResult() {
                            @Override
                            public void onGranted() {
                                openFileChooser();
                            }

                            @Override
                            public void onRefused() {

                            }
                        });
            } else {
                permissionUtil.requestFragmentPermission(fragment, StringDecoder.decode("",""), 8,
                        new PermissionUtil.OnRequestPermissionResult() {
                            @Override
                            public void onGranted() {
                                openFileChooser();
                            }

                            @Override
                            public void onRefused() {
                            }
                        });
            }
        }
    }

    // ==================== 权限请求和跳转 ====================

    /**
     * 显示权限请求对话框
     *
     * @return 总是返回 true
     */
    public boolean showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new BottomDialog(activity, true, true, new BottomDialog.PhotoChoiceListener() {
                @Override
                public void onSelectImage() {
                    requestMediaPermission();
                }

                @Override
                public void onTakePhoto() {
                    // With a fragment present the request runs through the fragment, so the
                    // permission result arrives there.
                    if (fragment == null) {
                        requestCameraPermissionFromActivity();
                    } else {
                        requestCameraPermission();
                    }
                }

                @Override
                public void onCancel() {
                    // 不用处理
                }
            });
        }
        permissionDialog.show();
        return true;
    }

    /**
     * 显示权限请求对话框(只有取消键具有回调)
     *
     * @return 总是返回 true
     */
    public boolean showPermissionDialogWithCallback(BottomDialog.PhotoChoiceListener callback) {
        if (permissionDialog == null) {
            permissionDialog = new BottomDialog(activity, false, false, new BottomDialog.PhotoChoiceListener() {
                @Override
                public void onSelectImage() {
                    requestMediaPermission();
                }

                @Override
                public void onTakePhoto() {
                    if (fragment == null) {
                        requestCameraPermissionFromActivity();
                    } else {
                        requestCameraPermission();
                    }
                }

                @Override
                public void onCancel() {
                    // Only cancel reaches the caller's listener; the image and photo choices are
                    // handled here, and the callback's other methods are never invoked.
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
        }
        permissionDialog.show();
        return true;
    }

    // ==================== 结果解析 ====================

    /**
     * 解析文件路径
     *
     * @param data Intent数据
     * @return 文件路径
     */
    public String resolveFilePath(Intent data) {
        // pendingIntent is null if the chooser was never opened from this instance.
        return ImageUtils.resolveImagePath(activity, pendingIntent, data);
    }


}
