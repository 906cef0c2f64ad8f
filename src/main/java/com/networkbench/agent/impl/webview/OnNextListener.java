package com.networkbench.agent.impl.webview;

/** A request of a WebView page that failed (WebViewResourceReporter.reportError). */
public class OnNextListener extends ConfirmDialog {
    private int errorCode;
    private String description = "";

    public OnNextListener(String url) {
        super(url);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
