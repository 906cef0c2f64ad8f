/*
 * Wraps another H5WebChromeClient and passes each callback to it unchanged, except that
 * onProgressChanged first runs injectScripts. Once progress reaches minProgress and the agent
 * config, the network switch in Harvest and the page's JavaScript setting all allow it,
 * injectScripts evaluates four scripts in the page: app info built from AgentConfig and NBSAgent
 * values, the resource timing script, the height script and the DOM session script. The static
 * injectCount caps these rounds at ten and is reset when progress reaches 100, so the cap is
 * shared by every instance and every web view in the process.
 */
package com.networkbench.agent.impl.webview.handler;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import com.alipay.mobile.nebula.webview.APFileChooserParams;
import com.alipay.mobile.nebula.webview.APJsPromptResult;
import com.alipay.mobile.nebula.webview.APJsResult;
import com.alipay.mobile.nebula.webview.APWebChromeClient;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebulacore.web.H5WebChromeClient;
import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.log.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.webview.JsPageUtil;

import text.StringDecoder;

/**
 * Wraps an H5WebChromeClient, forwarding every callback and injecting
 * monitoring scripts into the page while it loads.
 */
public class ChromeClientDelegate extends H5WebChromeClient {
    /**
     * Lowest progress value, on the 0 to 100 scale that onProgressChanged receives, at which
     * injection starts; it is public and static, so changing it affects every instance at once.
     */
    public static int minProgress = 15;

    /**
     * The wrapped client must not be null, since every overridden callback below calls it
     * directly.
     */
    public ChromeClientDelegate(H5WebChromeClient delegate) {
        this.delegate = delegate;
    }

    private H5WebChromeClient delegate;

    /**
     * With minProgress at 15, a call at 10 returns at once, and calls at 20, 40 and 60 each run
     * one round and raise injectCount to 3. A call at 100 then runs a fourth round and resets the
     * count to 0 for the next page.
     */
    public static void injectScripts(APWebView webView, int newProgress) {
        if (newProgress < minProgress) {
            return;
        }

        // Any Throwable from the config, settings or script calls is dropped here, so a failed
        // injection never reaches the caller or stops onProgressChanged from forwarding.
        try {
            if (!AgentConfig.getInstance().isEnabled())
                return;

            if (!Harvest.isHttp_network_enabled())
                return;
            else {
                AgentLog.info(StringDecoder.decode("", ""));
                // Scripts are evaluated only when the page has JavaScript enabled; otherwise the
                // method returns before touching injectCount, including the reset at 100.
                if (webView.getSettings().getJavaScriptEnabled()) {
                    AgentLog.debug(StringDecoder.decode("", ""));
                } else {
                    return;
                }
                // At most ten rounds run between resets, and each round evaluates all four scripts
                // again, so a page that reports progress often receives the same scripts several
                // times.
                if (injectCount < 10) {
                    //app info
                    injectAppInfo(webView);
                    // resource timing and page height
                    evaluateScript(webView, JsPageUtil.jsWithResourceTiming);
                    injectHeightScript(webView);
                    //session
                    injectDomSession(webView);
                    injectCount++;
                }

                // The reset happens only when this call reaches 100 after passing all the checks
                // above. If a load stops early or JavaScript is off, the count carries over to the
                // next page.
                if (newProgress >= 100) {
                    injectCount = 0;
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Number of injection rounds since the last reset. It is static, so the count is shared by all
     * web views, not kept per page.
     */
    private static int injectCount = 0;

    /**
     * Builds the app info script by alternating decoded literal pieces with values formatted into
     * decoded format strings: app token, initialized flag, session id, device id, app version and
     * OS name, in that order. The app version falls back to AgentConfig.appVersion when NBSAgent
     * has no application information.
     */
    private static String buildAppInfoScript() {
        StringBuilder script = new StringBuilder();
        script.append(StringDecoder.decode("", ""));
        script.append(String.format(StringDecoder.decode("", ""), new Object[]{AgentConfig.getInstance().getAppToken()}));
        script.append(StringDecoder.decode("", ""));
        script.append(String.format(StringDecoder.decode("", ""), new Object[]{AgentConfig.getInstance().isInitialized()}));
        script.append(StringDecoder.decode("", ""));
        script.append(String.format(StringDecoder.decode("", ""), new Object[]{AgentConfig.getInstance().getSessionId()}));
        script.append(StringDecoder.decode("", ""));
        script.append(String.format(StringDecoder.decode("", ""), new Object[]{AgentConfig.getInstance().getDeviceId()}));
        script.append(StringDecoder.decode("", ""));
        script.append(String.format(StringDecoder.decode("", ""), new Object[]{NBSAgent.getApplicationInformation() == null ? AgentConfig.getInstance().appVersion : NBSAgent.getApplicationInformation().getAppVersion()}));
        script.append(StringDecoder.decode("", ""));
        script.append(String.format(StringDecoder.decode("", ""), new Object[]{NBSAgent.getDeviceInformation().getOsName()}));
        script.append(StringDecoder.decode("", ""));
        String resultScript = script.toString();
        AgentLog.debug(StringDecoder.decode("", "") + resultScript);
        return resultScript;
    }

    /**
     * Evaluates the height script wrapped in decoded text. When AgentConfig has a session id, the
     * value from getInjectHeightValue is appended after the script; with a null or empty session
     * id it is left out. The callbacks ignore the result, and any Throwable is only logged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void injectHeightScript(APWebView webView) {
        try {
            AgentLog.debug(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(AgentConfig.getInstance().getSessionId())) {
                webView.evaluateJavascript(StringDecoder.decode("", "") + JsPageUtil.JsInjectHeight + StringDecoder.decode("", ""), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                webView.evaluateJavascript(StringDecoder.decode("", "") + JsPageUtil.JsInjectHeight + getInjectHeightValue() + StringDecoder.decode("", ""), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        } catch (Throwable e) {
            AgentLog.debug(e.getMessage());
        }
    }

    /**
     * Injection runs before the wrapped client sees the progress, and injectScripts catches its
     * own errors, so the forward always happens.
     */
    @Override
    public void onProgressChanged(APWebView webView, int newProgress) {
        injectScripts(webView, newProgress);
        delegate.onProgressChanged(webView, newProgress);
        AgentConfig.log.info(StringDecoder.decode("", "") + newProgress);
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, boolean open) {
        delegate.openFileChooser(valueCallback, open);
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, boolean open, APFileChooserParams apFileChooserParams) {
        delegate.openFileChooser(valueCallback, open, apFileChooserParams);
    }

    /**
     * Has no try block of its own, so an exception here goes up to the catch in injectScripts and
     * that round's injectCount increment is skipped.
     */
    private static void injectDomSession(APWebView webView) {
        AgentLog.debug(StringDecoder.decode("", ""));
        webView.evaluateJavascript(StringDecoder.decode("", "") + JsPageUtil.JsDomSession + StringDecoder.decode("", ""), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    /**
     * The script text is built inside the try, so a failure while reading config or device values
     * is logged with its stack trace. It does not stop the remaining injections in the round.
     */
    private static void injectAppInfo(APWebView webView) {
        try {
            webView.evaluateJavascript(StringDecoder.decode("", "") + buildAppInfoScript() + StringDecoder.decode("", ""), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } catch (Throwable ex) {
            AgentLog.debug(StringDecoder.decode("", "") + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Used for the resource timing script: surrounds the given script with a decoded prefix and
     * suffix, evaluates it and ignores the result. Errors are logged and not rethrown.
     */
    private static void evaluateScript(APWebView webView, String script) {
        try {
            webView.evaluateJavascript(StringDecoder.decode("", "") + script + StringDecoder.decode("", ""), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } catch (Throwable ex) {
            AgentLog.debug(StringDecoder.decode("", "") + ex.getMessage());
        }
    }

    /**
     * Formats the current session id into a decoded format string. On any Exception it returns an
     * empty string, and the height script is then sent with nothing appended.
     */
    public static String getInjectHeightValue() {
        try {
            return String.format(StringDecoder.decode("", ""), new Object[]{AgentConfig.getInstance().getSessionId()});
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Every callback from here on passes its arguments to the wrapped client unchanged and returns
     * its result, so all behaviour other than progress handling belongs to the wrapped client.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        delegate.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(APWebView window) {
        delegate.onCloseWindow(window);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(APWebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        return delegate.onCreateWindow(view, dialog, userGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        delegate.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(APWebView view, String url, String message, APJsResult result) {
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(APWebView view, String url, String message, APJsResult result) {
        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(APWebView view, String url, String message, APJsResult result) {
        return delegate.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(APWebView view, String url, String message, String defaultValue, APJsPromptResult result) {
        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedIcon(APWebView view, Bitmap icon) {
        delegate.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(APWebView view, String title) {
        delegate.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(APWebView view, String url, boolean precomposed) {
        delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRelease() {
        delegate.onRelease();
    }

    @Override
    public void onRequestFocus(APWebView view) {
        delegate.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, APWebChromeClient.CustomViewCallback customViewCallback) {
        delegate.onShowCustomView(view, customViewCallback);
    }
}
