package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.JsPageUtil;
import com.networkbench.agent.impl.webview.handler.ChromeClientDelegate;
import com.tencent.smtt.sdk.WebView;

/**
 * Puts the page monitor scripts into an X5 WebView as its page loads (called from onProgressChanged).
 */
public class NBSWebChromeX5Client {
    public static void initJSMonitorX5(WebView webView, int progress) {
        if (webView == null || progress < ChromeClientDelegate.minProgress) {
            return;
        }
        if (!AgentConfig.getInstance().isEnabled() || !Harvest.isHttp_network_enabled() || !Harvest.isWebView_enabled()) {
            return;
        }
        try {
            if (!webView.getSettings().getJavaScriptEnabled()) {
                return;
            }
            webView.evaluateJavascript(JsPageUtil.JsDomSession, null);
            webView.evaluateJavascript(JsPageUtil.jsWithResourceTiming, null);
        } catch (Throwable e) {
            AgentConfig.LOG.debug("X5 script injection failed: " + e);
        }
    }
}
