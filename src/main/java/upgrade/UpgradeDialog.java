/*
 * Shows an app-upgrade prompt on top of LoadingDialog. initContent picks the layout and side
 * padding, and onContentInflated binds the views and routes the upgrade and close buttons to
 * onClick. Once the throttle and network checks pass, the upgrade button either reveals the
 * download area, makes the dialog non-cancelable and starts the StuffClass service with the APK
 * URL and a cache key for the handler, or hands the click to ClickCallback when directDownload is
 * false.
 */
package upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.LoadingDialog;
import app.network.NetworkUtils;
import app.ui.util.ActionHelper;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import data.session.ObjectCache;

import hyh.ph.bn.R;

import java.io.File;

import logging.Logger;

import partly.during.dimension.deserve.StuffClass;

import supposed.character.couch.behind.ImageName;

import text.StringDecoder;

import app.common2.ScreenUtil;

public class UpgradeDialog extends LoadingDialog {

    public ProgressBar progressBar;
    public TextView titleView;
    public TextView contentView;
    public View downloadLayout;
    public ImageView iconView;
    public TextView upgradeButton;
    public TextView progressTextView;
    /**
     * Defaults to true, so the upgrade button downloads directly unless a caller clears this.
     */
    public boolean directDownload = true;
    public String apkUrl;
    public Handler handler;


    public ClickCallback listener;

    public UpgradeDialog(Context context, String apkUrl, Handler handler) {
        super(context);
        this.apkUrl = apkUrl;
        this.handler = handler;
        // Assigns the inherited current field to this dialog.
        current = this;
    }

    @Override
    public void onContentInflated(View layout) {
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) layout.findViewById(R.id.download_progressbar);
        titleView = (TextView) layout.findViewById(R.id.tv_title);
        contentView = (TextView) layout.findViewById(R.id.tv_content);
        downloadLayout = layout.findViewById(R.id.ll_download);
        iconView = (ImageView) layout.findViewById(R.id.down_icon);
        upgradeButton = (TextView) layout.findViewById(R.id.tv_instant_upgrade);
        progressTextView = (TextView) layout.findViewById(R.id.tv_progressbar);

        upgradeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        // A null key listener stops the content text from accepting key input.
        contentView.setKeyListener(null);
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.wagesnap;

        // Padding is the ScreenUtil.dp value times 15, truncated to int; a value of 2.5 gives 37
        // pixels on each side.
        int padding = (int) (ScreenUtil.getInstance().dp(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Creates the storage directory if it is missing. The service is started whether or not that
     * step throws; a failure is only logged.
     */
    public void startDownload(String apkUrl, Handler handler) {
        try{
            Logger.info(StringDecoder.decode("", "") + apkUrl);
            File saveFile = new File(GTConfig.instance().getStorageDir());
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }

            this.startService2(apkUrl, handler);
        }

        catch (Exception e){
            Logger.error(e);
            this.startService2(apkUrl, handler);
        }
    }

    /**
     * A Handler cannot be put in a Bundle as a string, so it is stored in ObjectCache and the
     * string key that store returns is sent instead. Both the intent target and the startService
     * call use the current activity.
     */
    public final void startService2(String apkUrl, Handler handler){
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString(StringDecoder.decode("", ""), apkUrl);
        data.putString(StringDecoder.decode("", ""), ObjectCache
                .store(handler));
        intent.putExtras(data);

        intent.setClass(AppActivities
                .getSingleton().currentActivity(), StuffClass.class);

        AppActivities
                .getSingleton().currentActivity().startService(intent);
    }


    public void showUpgradeProgress() {
        titleView.setText(ImageName.getAppString(R.string.villagetranslate));
        iconView.setImageResource(R.mipmap.feeexposure);
        upgradeButton.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A throttled click is dropped before any button is handled.
        if (ActionHelper.checkThrottle()) return;
        int vid = v.getId();

        if (vid == R.id.close_btn || vid == R.id.tv_upgrade_later) {
            dismiss();
        } else if (vid == R.id.tv_instant_upgrade) {
            if (!NetworkUtils.checkActivityNetwork())
                return;
            else {
                // Non-cancelable once downloading, so back or an outside tap cannot hide the
                // progress.
                if (directDownload) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    actionBar.setVisibility(View.GONE);
                    setCancelable(false);
                    startDownload(apkUrl, handler);
                } else {
                    if (this.listener != null) {
                        listener.onClicked(vid);
                    }
                }
            }
        }
    }

    public interface ClickCallback {
        void onClicked(int id);
    }
}
