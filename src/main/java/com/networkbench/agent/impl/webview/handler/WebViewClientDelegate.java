/*
 * Wraps another H5WebViewClient, forwards every callback to it and adds error reporting.
 * onPageStarted records the page URL in currentUrl, which onReceivedSslError later passes to
 * WebErrorReporter, so each SSL report carries the URL of the last started page. onReceivedError
 * and onReceivedSslError report only when AgentConfig enables both the agent and web view
 * monitoring and Harvest enables both the HTTP network and web view switches. A reporting failure
 * is logged, and the wrapped client is called afterwards either way.
 */
package com.networkbench.agent.impl.webview.handler;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebViewClient;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.WebErrorReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.StringDecoder;

/**
 * Wraps an H5WebViewClient, forwarding every callback and reporting
 * page load and SSL errors.
 */
public class WebViewClientDelegate extends H5WebViewClient {
    /**
     * URL of the most recently started page, empty until onPageStarted runs. It is kept per
     * delegate instance and overwritten on each navigation, and whatever an SSL error concerns,
     * its report uses this page URL.
     */
    private String currentUrl = "";

    /**
     * The wrapped client must not be null, since every overridden callback calls it directly.
     */
    public WebViewClientDelegate(H5WebViewClient delegate) {
        this.delegate = delegate;
    }

    private H5WebViewClient delegate;

    /**
     * Forwards first, then records the URL. The check below only writes a debug line and changes
     * no state.
     */
    @Override
    public void onPageStarted(APWebView webView, String url, Bitmap favicon) {
        delegate.onPageStarted(webView, url, favicon);

        currentUrl = url;
        AgentLog.debug(StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + webView.getClass().getName() + StringDecoder.decode("", "") + webView);

        if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
            AgentLog.debug(StringDecoder.decode("", ""));
        }
    }

    /**
     * Reporting is gated twice: by the AgentConfig switches outside the try and by the Harvest
     * switches inside it. An Exception from logging or reporting is logged and dropped, so the
     * wrapped client is still told about the error.
     */
    @Override
    public void onReceivedError(APWebView webView, int errorCode, String description, String failingUrl) {
        if (AgentConfig.getInstance().isEnabled() && AgentConfig.getInstance().isWebViewEnabled()) {
            try {

                if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                    AgentConfig.log.info(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + description + StringDecoder.decode("", "") + failingUrl);
                    WebErrorReporter.reportError(errorCode, description, failingUrl);
                }
            } catch (Exception e) {
                AgentConfig.log.error(StringDecoder.decode("", ""));
            }
        }
        delegate.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * Reports with currentUrl rather than anything taken from the callback, so an error before any
     * onPageStarted is reported with an empty URL. The SSL handler is not touched here; proceeding
     * or cancelling is left to the wrapped client, which is called after reporting.
     */
    @Override
    public void onReceivedSslError(APWebView webView, APSslErrorHandler sslErrorHandler, SslError sslError) {
        if (AgentConfig.getInstance().isEnabled() && AgentConfig.getInstance().isWebViewEnabled()) {
            try {

                if (Harvest.isHttp_network_enabled() && Harvest.isWebView_enabled()) {
                    AgentConfig.log.info(StringDecoder.decode("", ""));
                    WebErrorReporter.reportSslError(sslError, currentUrl);
                }
            } catch (Exception e) {
                AgentConfig.log.error(StringDecoder.decode("", ""));
            }
        }

        delegate.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    /**
     * This and the remaining callbacks forward unchanged and return the wrapped client's result,
     * so interception, navigation and key handling are decided entirely by it.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView view, APWebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(APWebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(APWebView view, KeyEvent event) {
        return delegate.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(APWebView view, String url) {
        return delegate.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void doUpdateVisitedHistory(APWebView view, String url, boolean isReload) {
        delegate.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public String getJSBridge() {
        return delegate.getJSBridge();
    }

    @Override
    public String getPageUrl() {
        return delegate.getPageUrl();
    }

    @Override
    public String getRedirectUrl() {
        return delegate.getRedirectUrl();
    }

    @Override
    public Map getRequestMap() {
        return delegate.getRequestMap();
    }

    @Override
    public String getShareUrl() {
        return delegate.getShareUrl();
    }

    @Override
    public void onFirstVisuallyRender(APWebView view) {
        delegate.onFirstVisuallyRender(view);
    }

    @Override
    public void onFormResubmission(APWebView view, Message dontResend, Message resend) {
        delegate.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(APWebView view, String url) {
        delegate.onLoadResource(view, url);
    }

    /**
     * Page finish is only forwarded. currentUrl is not cleared, so it keeps the last started URL
     * until the next onPageStarted.
     */
    @Override
    public void onPageFinished(APWebView view, String url, long startTimestamp) {
        delegate.onPageFinished(view, url, startTimestamp);
    }

    @Override
    public void onReceivedHttpAuthRequest(APWebView view, APHttpAuthHandler handler, String host, String realm) {
        delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * Unlike onReceivedError, HTTP errors are not reported; they only reach the wrapped client.
     */
    @Override
    public void onReceivedHttpError(APWebView view, int errorCode, String description) {
        delegate.onReceivedHttpError(view, errorCode, description);
    }

    @Override
    public void onReceivedLoginRequest(APWebView view, String realm, String args, String args2) {
        delegate.onReceivedLoginRequest(view, realm, args, args2);
    }

    @Override
    public void onReceivedResponseHeader(Map<String, List<String>> responseMap) {
        delegate.onReceivedResponseHeader(responseMap);
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void onResourceFinishLoad(APWebView view, String url, long startTimestamp) {
        delegate.onResourceFinishLoad(view, url, startTimestamp);
    }

    @Override
    public void onResourceResponse(APWebView view, HashMap<String, String> headers) {
        delegate.onResourceResponse(view, headers);
    }

    @Override
    public void onScaleChanged(APWebView view, float oldScale, float newScale) {
        delegate.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(APWebView view, Message dontResend, Message resend) {
        delegate.onTooManyRedirects(view, dontResend, resend);
    }


    @Override
    public void onUnhandledKeyEvent(APWebView view, KeyEvent event) {
        delegate.onUnhandledKeyEvent(view, event);
    }


    @Override
    public void onWebViewEvent(APWebView webView, int id, Object data) {
        delegate.onWebViewEvent(webView, id, data);
    }

    @Override
    public void setCheckingUrl(String url) {
        delegate.setCheckingUrl(url);
    }

    @Override
    public void setWebProvider(H5ContentProvider provider) {
        delegate.setWebProvider(provider);
    }

    @Override
    public boolean shouldInterceptResponse(APWebView view, HashMap<String, String> responseHeaders) {
        return delegate.shouldInterceptResponse(view, responseHeaders);
    }

    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView view, String url, int navigationType) {
        return delegate.shouldOverrideUrlLoadingForUC(view, url, navigationType);
    }

}
