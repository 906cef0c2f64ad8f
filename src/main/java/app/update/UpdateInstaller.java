/*
 * Runs an in-app update. The show methods open an UpgradeDialog on the current activity, but only
 * when no dialog exists yet and that activity is a TroopWaitActivity or PreviousWayActivity. The
 * dialog reports back through progressHandler, which updates progress, resets it, clears
 * StuffClass.downloading, or installs and dismisses. Installation builds an intent for the apk
 * named by BuildConfig_.apkName in the configured storage directory.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import establishment.pop.roughly.visible.TroopWaitActivity;
import establishment.vs.justice.spokesman.PreviousWayActivity;

import hyh.ph.bn.R;

import java.io.File;

import partly.during.dimension.deserve.StuffClass;

import supposed.character.couch.behind.ImageName;

import app.ui.upgrade.UpgradeDialog;

import text.StringDecoder;

public class UpdateInstaller {

    public String apkName;

    /**
     * Set by the first show call that succeeds and never cleared in this class, so later show
     * calls do nothing.
     */
    public UpgradeDialog progressDialog;

    public UpdateInstaller() {
        apkName = BuildConfig_.apkName;
    }

    /**
     * The no-argument Handler runs its messages on the constructing thread's looper. Every case
     * assumes progressDialog is set.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

                case 1:
                    progressDialog.progressBar.setProgress(msg.arg1);
                    progressDialog.tvPercentage.setText(msg.arg1 + ImageName.getAppString(R.string.anotherwriting));
                    long downloadSize = msg.getData().getLong(StringDecoder.decode("", ""));
                    long totalSize = msg.getData().getLong(StringDecoder.decode("", ""));
                    // Byte counts are divided by 1024 twice to give megabytes. For example,
                    // 5242880 bytes shows as 5.0.
                    progressDialog.tvSize.setText(ImageName.getAppString(R.string.enterprisedamage, downloadSize / 1024f / 1024f, totalSize / 1024f / 1024f));
                    break;

                case 0:
                    progressDialog.progressBar.setProgress(0);
                    break;

                // Installation starts before the dialog is dismissed.
                case 3:
                    startInstall(ImageName.getApp());
                    progressDialog.dismiss();
                    break;

                case 2:
                    // Only clears the shared downloading flag; the dialog stays open.
                    StuffClass.downloading = false;
                    break;
            }
        }
    };

    public final Intent buildInstallIntent(Context context) {
        File apkFile = new File(GTConfig.instance().getStorageDir() + StringDecoder.decode("", "") + apkName);
        Intent intent = new Intent(StringDecoder.decode("", ""));
        // If the apk file is absent, the intent is returned with only its action: no data and no
        // flags.
        if (!apkFile.exists()) {
            return intent;
        }
        Uri contentUri;
        // From Android N onward, file URIs cannot be shared with other apps, so a FileProvider
        // content URI with a read grant is used. Older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri =
                    FileProvider.getUriForFile(
                            context,
                            context.getApplicationContext().getPackageName() + StringDecoder.decode("", ""),
                            apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(apkFile);
        }
        // NEW_TASK allows the intent to start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(contentUri, StringDecoder.decode("", ""));
        return intent;
    }

    /**
     * Does nothing when no activity is current or the current activity is finishing.
     */
    public final void startInstall(Context context) {
        Intent intent = buildInstallIntent(context);
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }

    /**
     * The two show methods differ only in the last UpgradeDialog argument: false here, true in
     * showUpdatePrompt.
     */
    public void showUpdateProgress(String name, String url) {
        if (progressDialog == null
                && (AppActivities.getSingleton().currentActivity() instanceof TroopWaitActivity
                || AppActivities.getSingleton().currentActivity() instanceof PreviousWayActivity)) {
            progressDialog = new UpgradeDialog(AppActivities.getSingleton().currentActivity(), url, name, progressHandler, false);
            progressDialog.show();
        }
    }

    public void showUpdatePrompt(String name, String url) {
        if (progressDialog == null
               && (AppActivities.getSingleton().currentActivity() instanceof TroopWaitActivity
                || AppActivities.getSingleton().currentActivity() instanceof PreviousWayActivity)) {
            progressDialog = new UpgradeDialog(AppActivities.getSingleton().currentActivity(), url, name, progressHandler, true);
            progressDialog.show();
        }
    }
}
