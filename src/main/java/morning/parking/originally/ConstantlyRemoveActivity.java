/*
 * Activity that shows an app recommendation from the app's system setting config, either by
 * loading it in a JavaScript-enabled WebView or as plain text in a scroll view. setActivityParam
 * reads the title and left-button resource from the intent. initLayoutView puts both on the title
 * bar, so those fields must already be set by then or the bar gets null.
 */
package morning.parking.originally;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.history.BaseActivity;
import app.net2.RemoteConfigManager;
import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;

/**
 *APP推荐页面
 *
 */

public class ConstantlyRemoveActivity extends BaseActivity{
    public String leftResource;
    public String title;
    public TextView descView;
    public WebView webView;
    public View scrollView;
    /**
     * Override this method to initiage view on layout file.
     */
    @Override
    public void initLayoutView() {
        descView = (TextView) findViewById(R.id.qpp_des_view);
        webView = (WebView) findViewById(R.id.app_des_webview);
        scrollView = findViewById(R.id.app_des_scrollview);

        // JavaScript is turned on before any of the branches below loads a page.
        webView.getSettings().setJavaScriptEnabled(true);

        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(leftResource);

        // Without a config the text is emptied, and neither the WebView nor the scroll view
        // changes visibility, so both keep their layout defaults.
        if (ImageName.getApp().mSystemSettingConfig != null) {
            String des = ImageName.getApp().mSystemSettingConfig.getAppRecommend();

            // In the first branch the config value itself is the URL. The WebView is shown and the
            // text area is hidden.
            if (des != null && des.startsWith(StringDecoder.decode("", ""))) {
                webView.loadUrl(des);
                webView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else if (des != null && des.contains(StringDecoder.decode("", ""))) {
                // In the second branch the URL is rebuilt: the host from RemoteConfigManager's
                // getSelectedH, then a decoded separator, then the config value with a decoded
                // marker removed.
                String url = RemoteConfigManager.getInstance().getSelectedH()
                        + StringDecoder.decode("", "")
                        + des.replace(StringDecoder.decode("", ""), "");
                webView.loadUrl(url);
                webView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                // Any other value, null included, goes into the text view, and the WebView stays
                // hidden.
                webView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                descView.setText(des);
            }
        } else {
            descView.setText("");
        }

    }

    /**
     * 要把{@link android.content.Intent#getExtras()} 取出来的参数，在这个界面赋值
     */
    @Override
    public void setActivityParam() {
        // A missing extra gives null from getStringExtra, which then reaches the title bar.
        if(getIntent() != null){
            leftResource = getIntent().getStringExtra(StringDecoder.decode("", ""));
            title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        }
    }

    /**
     * Override this method to initiage data on layout file.
     */
    @Override
    public void initViewData() {

    }

    /**
     * 返回布局文件Id. suggestion: activity_xxx / fragment_xxx / layout_xxx
     *
     * @return The layout resource id.
     */
    @Override
    public int getLayoutView() {
        return R.layout.buildingrapidly;
    }

}
