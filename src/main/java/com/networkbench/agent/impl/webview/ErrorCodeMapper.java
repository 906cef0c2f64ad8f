package com.networkbench.agent.impl.webview;

import android.webkit.WebViewClient;

/** Maps WebViewClient error codes to the agent's network error codes. */
public class ErrorCodeMapper {
    public static int map(int webViewError) {
        switch (webViewError) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                return 901;
            case WebViewClient.ERROR_CONNECT:
                return 902;
            case WebViewClient.ERROR_TIMEOUT:
                return 903;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return 908;
            case WebViewClient.ERROR_BAD_URL:
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                return 904;
            default:
                return 900;
        }
    }
}
