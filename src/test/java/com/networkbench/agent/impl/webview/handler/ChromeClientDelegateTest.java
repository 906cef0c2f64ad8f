package com.networkbench.agent.impl.webview.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alipay.mobile.nebula.webview.APWebView;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChromeClientDelegateTest {

    @Test
    public void pageWithJavaScriptOffKeepsItOff() {
        AgentConfig.getInstance().init(RuntimeEnvironment.getApplication(), "key", "127.0.0.1", 16383);
        assertTrue(Harvest.isHttp_network_enabled());
        final WebSettings settings = new WebView(RuntimeEnvironment.getApplication()).getSettings();
        settings.setJavaScriptEnabled(false);

        ChromeClientDelegate.injectScripts(new APWebView() {
            @Override
            public WebSettings getSettings() {
                return settings;
            }

            @Override
            public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            }
        }, 50);

        assertFalse(settings.getJavaScriptEnabled());
    }
}
