/*
 * Shows an about screen whose body is either a remote page in a Tencent X5 WebView or plain text
 * in a ScrollView, depending on a config value. getLayoutView names the layout, initLayoutView
 * binds the views and configures the web view, and initViewData fills them. initViewData uses
 * fields set in initLayoutView, so it only works after initLayoutView has run. Text and logo come
 * from the app's system settings config.
 */
package establishment.vs.psychology.reporter;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.history.BaseActivity;
import app.net2.RemoteConfigManager;

import com.base.common.BuildConfig_;
import com.base.common.ConfigUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import complicated.championship.wooden.primary.ApplicationAlmost;

import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

public class AboutActivity extends BaseActivity {
    public ApplicationAlmost titleBar;
    public ImageView logoView;
    public TextView titleText;
    public TextView aboutText;
    public WebView webView;
    public ScrollView scrollView;
    public View iconGroup;

    /**
     * Needs webView already bound, or the first line throws NullPointerException. Turns on
     * JavaScript, DOM storage, zoom and app cache, appends a suffix to the default user agent
     * instead of replacing it, and keeps cache, database and geolocation data in app-private
     * directories.
     */
    public final void configureWebView() {
        WebSettings localSettings = this.webView.getSettings();
        localSettings.setAllowFileAccess(true);
        localSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localSettings.setSupportZoom(true);
        localSettings.setUserAgentString(localSettings.getUserAgentString() + StringDecoder.decode("", ""));
        localSettings.setBuiltInZoomControls(true);
        localSettings.setUseWideViewPort(true);
        localSettings.setSupportMultipleWindows(false);
        localSettings.setAppCacheEnabled(true);
        localSettings.setDomStorageEnabled(true);
        localSettings.setJavaScriptEnabled(true);
        localSettings.setGeolocationEnabled(true);
        localSettings.setBlockNetworkImage(false);
        localSettings.setSavePassword(false);
        // Long.MAX_VALUE sets no practical limit on the app cache size.
        localSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (private) creates the directory if it is missing, so the path always
        // exists.
        localSettings.setAppCachePath(this.getDir(StringDecoder.decode("", ""), 0).getPath());
        localSettings.setDatabasePath(this.getDir(StringDecoder.decode("", ""), 0).getPath());
        localSettings.setGeolocationDatabasePath(this.getDir(StringDecoder.decode("", ""), 0).getPath());
        localSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        localSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Exposes an AppPageBridge instance to page scripts as a global object under the decoded
        // name.
        webView.addJavascriptInterface(new AppPageBridge(), StringDecoder.decode("", ""));
    }

    public class AppPageBridge {
        @JavascriptInterface
        public void toAppPage(String page) {
        }
    }

    @Override
    public void initLayoutView() {
        // Each cast assumes the layout's view type, so a mismatched layout throws
        // ClassCastException here.
        titleBar = (ApplicationAlmost) findViewById(R.id.common_title_bar);
        logoView = (ImageView) findViewById(R.id.iv_app_logo);
        titleText = (TextView) findViewById(R.id.about_title_1);
        aboutText = (TextView) findViewById(R.id.about_text_1);
        webView = (WebView) findViewById(R.id.about_wv);
        scrollView = (ScrollView) findViewById(R.id.about_sv);
        iconGroup = findViewById(R.id.icon_group);
        // Comes after the web view lookup because configureWebView dereferences webView.
        configureWebView();
        titleBar.setAppTitle(R.string.absorbcounty);
    }

    @Override
    public void initViewData() {
        // The title is a fixed decoded prefix followed by the build's channel value.
        this.titleText.setText(StringDecoder.decode("", "") + BuildConfig_.metaChannel);
        // The about content is either a page path shown in the web view or plain text.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            String aboutWe = ImageName.getApp().mSystemSettingConfig.getAboutWe();
            // A null value takes the text branch, where setText(null) shows empty text.
            if (aboutWe != null && aboutWe.contains(StringDecoder.decode("", ""))) {
                // Builds the URL from the host chosen by RemoteConfigManager, a decoded separator,
                // and the config value with the decoded marker removed.
                String webUrl = RemoteConfigManager.getInstance().getSelectedH() + StringDecoder.decode("", "") + aboutWe.replace(StringDecoder.decode("", ""), "");
                // Only one of the two views is visible at a time.
                this.webView.setVisibility(View.VISIBLE);
                this.scrollView.setVisibility(View.GONE);
                this.webView.loadUrl(webUrl);
            } else {
                this.webView.setVisibility(View.GONE);
                this.scrollView.setVisibility(View.VISIBLE);
                this.aboutText.setText(ImageName.getApp().mSystemSettingConfig.getAboutWe());
            }
        } else {
            String aboutWeInfo = ImageName.getApp().mSystemSettingConfig.getAboutWeInfo();
            if (aboutWeInfo != null && aboutWeInfo.contains(StringDecoder.decode("", ""))) {
                String webUrl = RemoteConfigManager.getInstance().getSelectedH() + StringDecoder.decode("", "") + aboutWeInfo.replace(StringDecoder.decode("", ""), "");
                this.webView.setVisibility(View.VISIBLE);
                this.scrollView.setVisibility(View.GONE);
                this.webView.loadUrl(webUrl);
            } else {
                this.webView.setVisibility(View.GONE);
                this.scrollView.setVisibility(View.VISIBLE);
                this.aboutText.setText(ImageName.getApp().mSystemSettingConfig.getAboutWeInfo());
            }
        }
        // The logo is a drawable resource id taken from the same config.
        this.logoView.setImageResource(ImageName.getApp().mSystemSettingConfig.getAppIconResId());
    }

    @Override
    public int getLayoutView() {
        return R.layout.packbeginning;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
