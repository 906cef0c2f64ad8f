/*
 * Upgrade prompt dialog that shows a title, cleaned-up release notes and buttons to upgrade now or
 * later. Depending on the constructor, tapping upgrade either starts a download service with the
 * APK URL and a callback Handler, or passes the choice to an UpgradeListener. A forced upgrade
 * hides the later and close buttons and blocks cancelling. The views are bound in
 * onContentInflated, after initContent has chosen the layout and padding.
 */
package app.ui.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.LoadingDialog;
import app.network.NetworkUtils;
import app.ui.util.ActionHelper;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import cotton.budget.bring.incredible.CertainMarketing;

import data.session.ObjectCache;

import text.StringDecoder;

import hyh.ph.bn.R;

import java.io.File;

import logging.Logger;

import partly.during.dimension.deserve.StuffClass;

import app.common2.ScreenUtil;

public class UpgradeDialog extends LoadingDialog {

    public TextView tvTitle;

    public CertainMarketing tvContent;
    public TextView tvSize;
    public View layoutDownload;
    public TextView tvPercentage;
    public TextView tvInstantUpgrade;
    public TextView tvUpgradeLater;
    public ProgressBar progressBar;

    public String content;
    /**
     * Empty defaults keep the layout's own title and button text unless a constructor supplies new
     * text.
     */
    public String instantUpgradeText = "";
    public String apkUrl;
    public Handler callbackHandler;
    public String titleText = "";
    /**
     * When true, the upgrade button downloads inside this dialog. When false, the choice goes to
     * the listener.
     */
    public boolean startDownloadNow = true;
    public boolean forced;

    /**
     * The listener receives the clicked view id, which is R.id.tv_instant_upgrade.
     */
    public interface UpgradeListener {
        public void onChoice(int id);
    }

    public UpgradeListener listener;

    /**
     * The dialog downloads the APK itself, because startDownloadNow stays true.
     */
    public UpgradeDialog(Context context,
                         String content,
                         String apkUrl,
                         Handler callbackHandler,
                         boolean forced) {
        super(context);
        this.apkUrl = apkUrl;
        this.callbackHandler = callbackHandler;
        this.content = content;
        this.forced = forced;
        // Forced mode hides the negative button through showNegative and makes back or outside
        // taps unable to close the dialog.
        if(forced){
            showNegative = false;
            setCancelable(false);
        }
        // The inherited current reference is pointed at the most recently built dialog.
        current = this;
    }

    public UpgradeDialog(Context context,
                         String title,
                         String content,
                         String apkUrl,
                         Handler callbackHandler,
                         String upgradeText,
                         boolean forced,
                         UpgradeListener listener) {
        super(context);
        // This variant never downloads directly; the upgrade tap is forwarded to listener.
        startDownloadNow = false;
        this.apkUrl = apkUrl;
        this.listener = listener;
        this.callbackHandler = callbackHandler;
        this.titleText = title;
        this.content = content;
        this.instantUpgradeText = upgradeText;
        this.forced = forced;
        if(forced){
            showNegative = false;
            setCancelable(false);
        }
        current = this;
    }

    @Override
    public void onContentInflated(View v) {
        // Hides the inherited action bar and shows the close area in its place, so the dialog's
        // own buttons are the only controls.
        actionBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) v.findViewById(R.id.download_progressbar);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvContent = (CertainMarketing) v.findViewById(R.id.tv_content);
        layoutDownload = v.findViewById(R.id.ll_download);
        tvPercentage = (TextView) v.findViewById(R.id.tv_percentage);
        tvSize = (TextView) v.findViewById(R.id.tv_size);
        tvInstantUpgrade = (TextView) v.findViewById(R.id.tv_instant_upgrade);
        tvUpgradeLater = (TextView) v.findViewById(R.id.tv_upgrade_later);

        tvInstantUpgrade.setOnClickListener(this);
        tvUpgradeLater.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Reads showNegative, which the constructors have already cleared for forced upgrades.
        if (showNegative) {
            tvUpgradeLater.setVisibility(View.VISIBLE);
        } else {
            tvUpgradeLater.setVisibility(View.GONE);
        }
        if (forced) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText("" + titleText);
        }
        if (!TextUtils.isEmpty(instantUpgradeText)) {
            tvInstantUpgrade.setText("" + instantUpgradeText);
        }
        // With no key listener, the content view accepts no typed input while still showing the
        // text.
        tvContent.setKeyListener(null);
        Logger.info(StringDecoder.decode("","") + content);
        // replaceAll treats each decoded string as a regular expression. The first two matches are
        // removed and the third is turned into a line break.
        tvContent.setText(
            content.replaceAll(StringDecoder.decode("",""),"")
                .replaceAll(StringDecoder.decode("",""),"")
                .replaceAll(StringDecoder.decode("",""),"\n")
        );

        // Notes longer than 100 characters get a fixed height of 150 times the screen scale, for
        // example 300 px at scale 2.
        if(content.length() > 100) {
            tvContent.getLayoutParams().height = (int) (ScreenUtil.getInstance().getScale(activity) * 150);
        }
    }

    @Override
    public void initContent() {
        layoutRes = R.layout.concentrationadditional;
        // 15 times the screen scale is used for both side paddings, and the top and bottom are 0.
        int bottomPadding = (int)(ScreenUtil.getInstance().getScale(activity) * 15);
        int topPadding = 0;
        setPadding(bottomPadding, topPadding, bottomPadding, 0);
    }


    /**
     * Makes sure the storage directory exists, then starts the update service. If anything throws,
     * the error is logged and the service is started anyway, so a failed directory setup never
     * blocks the download.
     */
    public void startDownload(String downloadUrl, Handler callbackHandler) {
        try {
            Logger.info(StringDecoder.decode("","") + downloadUrl);

            // 开启服务
            File localPath = new File(GTConfig.instance().getStorageDir());
            if (!localPath.exists()) {
                localPath.mkdirs();
            }
            startUpdateService(downloadUrl, callbackHandler);
        } catch (Exception it) {
            Logger.error(it);
            startUpdateService(downloadUrl, callbackHandler);
        }
    }

    /**
     * A Handler cannot go into a Bundle, so it is stored in ObjectCache and the returned string is
     * passed as the extra. The service is started from whatever activity is current at call time.
     */
    public final void startUpdateService(String downloadUrl, Handler callbackHandler) {
        Intent it = new Intent();
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode("",""), downloadUrl);
        b.putString(StringDecoder.decode("",""), ObjectCache.store(callbackHandler));
        it.putExtras(b);
        it.setClass(AppActivities.getSingleton().currentActivity(), StuffClass.class);
        AppActivities.getSingleton().currentActivity().startService(it);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the throttle window are ignored.
        if(ActionHelper.checkThrottle()){
            return;
        }
        int id = v.getId();
        if (id == R.id.close_btn || id == R.id.tv_upgrade_later) {
            dismiss();
        } else if (id == R.id.tv_instant_upgrade) {
            // Without a network connection the tap does nothing, and the dialog stays as it was.
            if (!NetworkUtils.checkActivityNetwork()) {
                return;
            }
            if (startDownloadNow) {
                // Shows the progress area and makes the dialog non-cancelable before the download
                // starts, so it cannot be dismissed mid-download.
                layoutDownload.setVisibility(View.VISIBLE);
                actionBar.setVisibility(View.GONE);
                setCancelable(false);
                startDownload(apkUrl, callbackHandler);
            } else {
                if (listener != null) {
                    listener.onChoice(id);
                }
            }
        }
    }
}
