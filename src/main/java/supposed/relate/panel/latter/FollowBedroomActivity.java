/*
 * Shows a web page in a WebView, with a progress bar and an error panel that takes the page's
 * place when loading fails. initLayoutView binds the three views and reads the target url from the
 * launching intent. initViewData dereferences those views, so it has to run after initLayoutView;
 * it configures the WebView, attaches clients and starts the load. The chrome client feeds load
 * progress to the bar and the page title to the title bar, while the view client switches between
 * the page and the error panel. A tap on the error panel and a bus event both reload the same url
 * through loadPage.
 */
package supposed.relate.panel.latter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import establishment.vs.psychology.RadioPartnership;

import event.bus.EventBus;

import app.history.BaseActivity;

import app.scheduler.MainScheduler;

import app.text4.StringUtils;

import callback2.ThrowingConsumer;

import logging.Logger;

import text.StringDecoder;

import hyh.ph.bn.R;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;

public class FollowBedroomActivity extends BaseActivity {
    public RadioPartnership progressBar;
    public LoveHerself errorLayout;
    public WebView webView;
    public String logTag = StringDecoder.decode("", "");
    /**
     * Empty until initLayoutView fills it from the intent; both the first load and every retry
     * through loadPage use this value, not whatever page the WebView has since navigated to.
     */
    public String url = "";

    /**
     * Retries the stored url and shows the WebView again after the error panel has hidden it; does
     * nothing if the views were never bound.
     */
    public final void loadPage() {
        if (webView != null) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the 0 to 100 load percentage from the chrome client and makes the bar visible on
     * each call; skipped when the bar is not bound.
     */
    public final void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setWebProgress(progress);
        }
    }

    @Override
    public int getLayoutView() {
        // This layout must contain the progressbar, error_layout and webview ids that
        // initLayoutView looks up.
        return R.layout.sustaincheck;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayoutView() {
        progressBar = findViewById(R.id.progressbar);
        errorLayout = findViewById(R.id.error_layout);
        webView = findViewById(R.id.webview);
        // getStringExtra returns null when the extra is missing, so the empty default is then
        // replaced by null.
        url = getIntent().getStringExtra(StringDecoder.decode("", ""));
    }

    @Override
    public void initViewData() {
        // Tapping the error panel retries the load of the stored url.
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放，默认为true。是下面那个的前提。
        ws.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setBuiltInZoomControls(true);

        ws.setUseWideViewPort(true);//设置为true以支持viewport属性
        ws.setSupportMultipleWindows(false);
        // LOAD_DEFAULT serves cached responses according to their normal HTTP cache headers.
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        ws.setDomStorageEnabled(true);  //是否使用localStorage
        ws.setJavaScriptEnabled(true);  //是否可执行javascript脚本
        //打开地理定位
        ws.setGeolocationEnabled(true);
        //允许显示网络图片
        ws.setBlockNetworkImage(false);

        //不保存密码
        ws.setSavePassword(false);

        //数据库路径
        ws.setDatabasePath(getDir(StringDecoder.decode("", ""), 0).getPath());
        // getDir creates the directory if it is missing; mode 0 is MODE_PRIVATE.
        ws.setGeolocationDatabasePath(getDir(StringDecoder.decode("", ""), 0).getPath());

        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);  //可使用WebView加载一些插件
        //设置http https 混合模式
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //控制webview的行为
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 80, for example, the bar is set GONE here and then set VISIBLE again by
                // updateProgress, so each call ends with the bar shown; onPageFinished and
                // onReceivedError are what hide it.
                if (newProgress > 70) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, final String title) {
                super.onReceivedTitle(view, title);
                // String concatenation turns a null title into the four letters null instead of
                // passing null on.
                mTitleBar.setAppTitle("" + view.getTitle());
            }
        });

        Logger.i(logTag, StringDecoder.decode("", "") + url);
        // The first load starts here, before the view clients below are attached.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        // This client replaces the plain one set on the line before and drives the page/error
        // switching.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including a retry from loadPage, clears an error panel left
                // over from an earlier failure.
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called for failed requests of any resource the page loads, not
                // only the main document.
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
                // Shadows the url field with the WebView's current address, and the host is taken
                // from this address.
                String url = view.getUrl();
                String domain = StringUtils.extractHost(url);
                Logger.e(logTag, StringDecoder.decode("", "") + domain);

                StringBuilder eBuilder = new StringBuilder();
                // The message is a localized prefix, a separator, the numeric WebViewClient error
                // code, another separator and the host; a failed DNS lookup, for example, gives
                // code -2.
                eBuilder.append(ImageName.getAppString(R.string.battlethem)).append(StringDecoder.decode("", "")).append(error.getErrorCode());
                eBuilder.append(StringDecoder.decode("", ""));
                eBuilder.append(domain);
                errorLayout.setTextValue(eBuilder.toString());
                errorLayout.setVisibility(View.VISIBLE);
                // The WebView stays hidden until onPageStarted or loadPage shows it again.
                webView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void registerRxBus() {
        // Events are delivered on the main scheduler because loadPage touches views; a page that
        // loaded successfully is left alone, since the reload only happens while the error panel
        // is visible.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        // Exceptions are caught and printed here instead of being thrown out of
                        // accept.
                        try {
                            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                loadPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
