// Stands in for the nebula web container SDK's H5WebViewClient (not served here): the callbacks the APM agent forwards.
package com.alipay.mobile.nebulacore.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alipay.mobile.nebula.appcenter.api.H5ContentProvider;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class H5WebViewClient {
    public abstract void onPageStarted(APWebView view, String url, Bitmap favicon);

    public abstract void onReceivedError(APWebView view, int errorCode, String description, String failingUrl);

    public abstract void onReceivedSslError(APWebView view, APSslErrorHandler handler, SslError error);

    public abstract WebResourceResponse shouldInterceptRequest(APWebView view, APWebResourceRequest request);

    public abstract WebResourceResponse shouldInterceptRequest(APWebView view, String url);

    public abstract boolean shouldOverrideKeyEvent(APWebView view, KeyEvent event);

    public abstract boolean shouldOverrideUrlLoading(APWebView view, String url);

    public abstract void doUpdateVisitedHistory(APWebView view, String url, boolean isReload);

    public abstract String getJSBridge();

    public abstract String getPageUrl();

    public abstract String getRedirectUrl();

    public abstract Map getRequestMap();

    public abstract String getShareUrl();

    public abstract void onFirstVisuallyRender(APWebView view);

    public abstract void onFormResubmission(APWebView view, Message dontResend, Message resend);

    public abstract void onLoadResource(APWebView view, String url);

    public abstract void onPageFinished(APWebView view, String url, long startTimestamp);

    public abstract void onReceivedHttpAuthRequest(APWebView view, APHttpAuthHandler handler, String host, String realm);

    public abstract void onReceivedHttpError(APWebView view, int errorCode, String description);

    public abstract void onReceivedLoginRequest(APWebView view, String realm, String account, String args);

    public abstract void onReceivedResponseHeader(Map<String, List<String>> headers);

    public abstract void onRelease();

    public abstract void onResourceFinishLoad(APWebView view, String url, long startTimestamp);

    public abstract void onResourceResponse(APWebView view, HashMap<String, String> headers);

    public abstract void onScaleChanged(APWebView view, float oldScale, float newScale);

    public abstract void onTooManyRedirects(APWebView view, Message cancelMsg, Message continueMsg);

    public abstract void onUnhandledKeyEvent(APWebView view, KeyEvent event);

    public abstract void onWebViewEvent(APWebView view, int id, Object data);

    public abstract void setCheckingUrl(String url);

    public abstract void setWebProvider(H5ContentProvider provider);

    public abstract boolean shouldInterceptResponse(APWebView view, HashMap<String, String> headers);

    public abstract boolean shouldOverrideUrlLoadingForUC(APWebView view, String url, int navigationType);
}
