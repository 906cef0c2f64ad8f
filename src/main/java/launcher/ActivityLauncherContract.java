package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

/** 启动结果页面并取回其返回的内容；结果页面以EXTRA_RESULT返回内容 */
public class ActivityLauncherContract extends ActivityResultContract<ActivityLaunchOptions, ActivityResultData> {

    public static final String EXTRA_RESULT = "SCAN_RESULT";
    public static final String EXTRA_ORIENTATION_LOCKED = "SCAN_ORIENTATION_LOCKED";

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, ActivityLaunchOptions options) {
        return new Intent(context, options.targetActivity)
                .putExtra(EXTRA_ORIENTATION_LOCKED, options.optionEnabled);
    }

    @Override
    public ActivityResultData parseResult(int resultCode, Intent intent) {
        String contents = resultCode == Activity.RESULT_OK && intent != null ? intent.getStringExtra(EXTRA_RESULT) : null;
        return new ActivityResultData(contents, intent);
    }
}
