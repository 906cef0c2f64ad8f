// Stands in for the nebula web container SDK's APWebView (not served here): the calls the APM agent makes on it.
package com.alipay.mobile.nebula.webview;

import android.webkit.ValueCallback;
import android.webkit.WebSettings;

public interface APWebView {
    WebSettings getSettings();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
