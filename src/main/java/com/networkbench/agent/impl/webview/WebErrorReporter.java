package com.networkbench.agent.impl.webview;

import android.net.http.SslError;

import com.networkbench.agent.impl.util.TransactionDispatcher;

/** Reports main-frame load errors of a WebView (WebViewClient.onReceivedError / onReceivedSslError). */
public class WebErrorReporter {
    private static final int SSL_ERROR_CODE = 908;

    public static void reportError(int errorCode, String description, String failingUrl) {
        OnNextListener error = new OnNextListener(failingUrl);
        error.mainFrame = true;
        error.setErrorCode(ErrorCodeMapper.map(errorCode));
        error.setDescription(description);
        TransactionDispatcher.dispatch(error);
    }

    public static void reportSslError(SslError sslError, String url) {
        OnNextListener error = new OnNextListener(url == null && sslError != null ? sslError.getUrl() : url);
        error.mainFrame = true;
        error.setErrorCode(SSL_ERROR_CODE);
        error.setDescription(sslError == null ? "" : sslError.toString());
        TransactionDispatcher.dispatch(error);
    }
}
