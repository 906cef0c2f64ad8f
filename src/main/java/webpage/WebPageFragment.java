/*
 * Hosts a Tencent X5 web page inside a fragment and routes its navigation, errors, timeouts, file
 * uploads and JavaScript calls back into native screens. onCreate reads the page arguments.
 * initView wires the views, configures the WebView and rewrites startUrl through appendParams,
 * then posts loadStartUrl. After that, the WebViewClient and ChromeHandler callbacks keep lastUrl,
 * firstUrl, the progress bar and the error view up to date. A 20-second Timer task posts to
 * timeoutHandler unless progress passes 60 or a load error cancels it first. Back presses run
 * through onBackPressedAction, goBackOrFinish and a chain of dialogs that end in finishPage or a
 * wallet password prompt whose result goes to LoadingCallback.
 */
package webpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.api.ApiClient;
import app.core.OrderCache;
import app.dialog5.MessageDialog;
import app.dialog7.LoadingDialog;
import app.fragment.base.BaseFragment;
import app.grade.BottomDialog;
import app.history.BaseActivity;
import app.login2.LoginPresenter;
import app.media.MediaPickerHelper;
import app.menu2.ConfigMenuRouter;
import app.net.UrlDecoder;
import app.network.NetworkUtils;
import app.text4.StringUtils;
import app.ui2.ButtonClickListener;
import build.flags.BuildFlags;
import jsbridge.JsBridgeHandler;
import logging.Logger;
import log.buffer.LogBuffer;
import text.StringDecoder;
import app.common2.ScreenUtil;
import channel.ChannelReader;
import imaging.ImageUtils;
import parsing.UrlParser;
import request.RequestManager2;
import callback.OnImageLoadListener;
import wallet.PasswordDialog;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import complicated.championship.wooden.primary.ApplicationAlmost;
import complicated.ought.voice.assist.SliceKickActivity;

import cookie.self.association.remaining.LapWorried;

import establishment.vs.psychology.RadioPartnership;

import hyh.ph.bn.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import morning.critic.emergency.PortCorner;

import remember.necessary.drug.actor.TourApprove;

import supposed.character.couch.behind.ImageName;
import supposed.character.drive.composition.HelpVehicle;
import supposed.relate.church.pop.AroundLong;
import supposed.relate.ethics.safe.LoveHerself;

public class WebPageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so every instance shares one value. onCreate overwrites it with
     * BuildFlags.getSdkVersion(), and appendParams substitutes it into the start URL.
     */
    public static int fontSize = 10;

    /**
     * Chosen in appendParams from fullScreen and mode. It is also passed to navState when the page
     * calls toAppPage.
     */
    public String urlSuffix;
    public TourApprove webView;
    public RadioPartnership progressBar;
    public ImageView backImage;
    public View divider;
    public LoveHerself errorView;
    public PortCorner lockTipsView;
    /**
     * Shared navigation state. When enabled is true, back presses prompt instead of navigating.
     * Its title, url, subtitle and content carry the payment details into the follow-up activity.
     */
    public JsBridgeHandler navState;
    public Gson gson = new Gson();
    /**
     * Pending chooser callback for the single-Uri API; cancelFileCallbacks or onActivityResult
     * deliver its value.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Pending chooser callback for the Uri-array API used by onShowFileChooser; the page waits
     * until it receives a value or null.
     */
    public ValueCallback<Uri[]> fileCallbacks;
    public MediaPickerHelper permissionHelper;
    public ApplicationAlmost titleBar;
    public PageListener pageListener;
    public String pageTitle;
    /**
     * Reset to 0 by every onPageStarted. goBackOrFinish only considers history navigation while it
     * is 0.
     */
    public int pageState = 0;
    /**
     * True until the first onPageFinished, which records that URL as firstUrl.
     */
    public boolean firstPage = true;
    /**
     * Decoded marker. A URL containing it disables navState in handleUrl, and a back press with it
     * in lastUrl reloads firstUrl.
     */
    public String closeMarker = StringDecoder.decode("", "");
    public String logTag = StringDecoder.decode("", "");
    public String refererUrl;
    public Timer timer = new Timer();
    /**
     * Set when the timeout fires. onPageReady then leaves the error view in place instead of
     * revealing the web view.
     */
    public boolean timedOut = false;
    public String currentUrl;
    /**
     * URL of the first finished page; empty until then. goBackOrFinish uses it as the reload
     * target and as the comparison base.
     */
    public String firstUrl = "";
    /**
     * Most recent URL, updated from shouldOverrideUrlLoading, onProgressChanged and
     * onPageFinished.
     */
    public String lastUrl = "";
    /**
     * Page mode from the arguments. initView and appendParams call equals on it, so it must be
     * non-null before initView runs.
     */
    public String mode;


    /**
     * Created on the thread that builds the fragment, so messages it receives are handled there.
     * The timer thread posts message 1 here so that view changes happen on that thread rather than
     * on the timer's own thread.
     */
    public @SuppressLint("HandlerLeak")
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        Logger.info(logTag, StringDecoder.decode("", ""));
                        // Setting timedOut before cancelling keeps a late onPageFinished, through
                        // onPageReady, from hiding the error view again.
                        timedOut = true;
                        cancelTimeout();
                        String site = StringUtils.extractHost(currentUrl);
                        Logger.warn(logTag, StringDecoder.decode("", "") + site);
                        // The error text is a fixed resource string plus the host of the URL that
                        // stalled.
                        errorView.setTextValue(ImageName.getAppString(R.string.battlethem) + StringDecoder.decode("", "") + site);
                        LogBuffer.getInstance().append(StringDecoder.decode("", "") + currentUrl, false, true);
                        errorView.setVisibility(View.VISIBLE);
                        // This produces the same error presentation as onLoadError, except that no
                        // error code is shown and pageFinished is not set.
                        progressBar.setWebProgress(100);
                        webView.setVisibility(View.GONE);
                        if (progressBar != null)
                            progressBar.hideProgress();
                        break;
                }
            } catch (Exception e) {
                Logger.logException(StringDecoder.decode("", ""), e);
            }
        }
    };
    /**
     * Set by onLoadError. While it is true, onPageFinished returns before touching the views, so a
     * failed load is not treated as loaded.
     */
    public boolean pageFinished = false;
    public String titleText = "";
    public String startUrl;
    public boolean useTitleBar = false;
    public boolean fullScreen = false;
    /**
     * When true and navState is enabled, the next back press reloads firstUrl once and clears the
     * flag instead of prompting.
     */
    public boolean pendingReload = false;
    public String extraData = "";
    /**
     * Payment order details from the arguments. When present, initView copies the order number and
     * date into navState and loadStartUrl uses POST.
     */
    public AroundLong.Data pageData;
    public LoginPresenter cacheCleaner;
    public ApiClient payService;
    /**
     * Each of these dialogs is created lazily and reset to null when dismissed, so the next show
     * builds a fresh one.
     */
    public MessageDialog leaveDialog;
    public String lastRequest = "";
    public MessageDialog exitDialog;
    public MessageDialog backDialog;
    public LoadingDialog promptDialog;
    /**
     * Wallet password prompt. Its entry goes to requestPay, and LoadingCallback dismisses it on
     * success.
     */
    public PasswordDialog loadingDialog = null;
    /**
     * Filled by the page through readImageUrl. openImage reads it after removing duplicates.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public LapWorried pageArguments;
    /**
     * Only the latest scheduled task is kept here, and cancelTimeout cancels that one.
     */
    public TimerTask timeoutTask;

    @Override
    public int getLayoutId() {
        // useTitleBar comes from onCreate, so the arguments decide which layout is returned.
        return this.useTitleBar ? R.layout.deerintroduction : R.layout.failurecontainer;
    }

    @Override
    public void onVisible() {
        // On each visibility change, requests the ids collected from the order cache with argument
        // 0.
        RequestManager2.getInstance().request(OrderCache.getInstance().collectIds(0));
    }

    @Override
    public void initView() {
        fullScreen = GTConfig.instance().flagF;
        titleBar = rootView.findViewById(R.id.main_tab_title_bar);
        divider = rootView.findViewById(R.id.top_divide);
        errorView = rootView.findViewById(R.id.error_layout);
        lockTipsView = rootView.findViewById(R.id.locking_tips_layout);
        webView = rootView.findViewById(R.id.webview);
        progressBar = rootView.findViewById(R.id.webProgressbar);
        this.navState = new JsBridgeHandler();
        // navState is enabled only when payment data exists; this routes back presses through the
        // exit prompt.
        if (pageData != null) {
            navState.enabled = true;
            navState.title = pageData.getPaymentOrderNo();
            navState.url = StringUtils.cleanText(GTConfig.instance().keySuffix);
            navState.subtitle = pageTitle;
            navState.content = pageData.getPaymentCreateDate();
        }
        // With the title bar, its left button goes to onBackPressedAction. Without it, the back
        // image (hidden here) finishes the host activity directly.
        if (useTitleBar) {
            if (null != titleBar) {
                titleBar.setAppTitle(titleText);
                titleBar.setBtnClickListener(new ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        Logger.verbose(StringDecoder.decode("", "") + lastUrl);
                        if (buttonId == R.id.title_left_btn) {
                            onBackPressedAction();
                        }
                    }
                });
                titleBar.setVisibility(View.VISIBLE);
            }
        } else {
            backImage = rootView.findViewById(R.id.webBackImage);
            backImage.setVisibility(View.GONE);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            LinearLayout titleBar = ((BaseActivity) getActivity()).mTitleBar;
            // When the host activity's own title bar is showing, the in-page back image is hidden
            // and the progress bar is shifted up by 50 dp.
            if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
                backImage.setVisibility(View.GONE);
                setTitleOffset(-50);
            }
        }
        if (mode.equals(StringDecoder.decode("", ""))) {
            divider.setVisibility(View.VISIBLE);
        }
        // Tapping the error view opens the leave dialog rather than retrying the load.
        errorView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaveDialog();
            }
        });
        lockTipsView.setBtnClickListener(new PortCorner.OnSpanClickListener() {
            @Override
            public void onSpanClick(int viewId) {
                if (viewId == R.id.tv_tip1) {
                    ActivityManager.startCornJoinActivity(getActivity(), false);
                } else if (viewId == R.id.tv_tip2) {
                    new ConfigMenuRouter().openSupportDefault(getActivity());
                }
            }
        });
        // The bar starts at 10 so it is visible before the first progress callback arrives.
        progressBar.showProgress();
        progressBar.setProgress(10);
        // With no network the error view appears at once, yet the WebView is still configured and
        // the load still posted below.
        if (!NetworkUtils.checkActivityNetwork()) {
            errorView.setVisibility(View.VISIBLE);
            progressBar.setWebProgress(100);
            if (progressBar != null)
                progressBar.hideProgress();
        } else {
            errorView.setVisibility(View.GONE);
        }
        // Any failure to set the hardware acceleration flag on the window is ignored.
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {

        }
        // Order matters here: the WebView is configured and startUrl rewritten before loadStartUrl
        // reads them. The load is posted to the view's queue, so it runs after initView returns.
        ensureCacheDir();
        configureWebView();
        startUrl = appendParams(startUrl);
        Logger.warn(logTag, StringDecoder.decode("", "") + startUrl);
        webView.post(new Runnable() {
            @Override
            public void run() {
                loadStartUrl();
            }
        });
        // Starts the X5 cookie sync manager and syncs cookies once.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Returns true when the URL is handled natively and the WebView must not load it, and false to
     * let it load. Decoded markers select one of four paths: reloading the home URL, an external
     * intent for the text after a split marker, an intent for the whole URL, or navState's own
     * handling. Any exception is logged and the result is false.
     */
    public boolean handleUrl(String url) {
        try {
            lastRequest = url;
            Logger.info(logTag, StringDecoder.decode("", "") + url);
            if (url.contains(StringDecoder.decode("", "")) || url.contains(StringDecoder.decode("", ""))) {
                if (url.contains(StringDecoder.decode("", ""))) {
                    loadHomeUrl();
                }
                return true;
            }
            if (url.contains(StringDecoder.decode("", ""))) {                if (url.contains(StringDecoder.decode("", ""))) {
                    // Takes the second piece of the split. If nothing follows the marker there is
                    // no such piece, the exception is caught below, and the URL loads normally.
                    String target = url.split(StringDecoder.decode("", ""))[1];
                    startActivity(new Intent(StringDecoder.decode("", ""), Uri.parse(UrlDecoder.decodeUrl(target))));
                }
                return true;
            }
            if (url.startsWith(StringDecoder.decode("", ""))) {                Uri targetUri = Uri.parse(UrlDecoder.decodeUrl(url));
                startActivity(new Intent(StringDecoder.decode("", ""), targetUri));
                return true;
            }
            // navState can also consume the URL; if it reports true, the WebView does not load it.
            if (navState.isActivityGone(getActivity(), url)) {
                return true;
            }
            // The close marker does not stop the load; it only disables navState so that later
            // back presses navigate normally.
            if (url.contains(closeMarker)) {
                Logger.info(logTag, closeMarker);
                navState.enabled = false;
            }
        } catch (Exception un_e) {
            Logger.info(logTag, StringDecoder.decode("", "") + un_e.getMessage());
        }
        return false;
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the function first appends a separator
     * and key, chosen by whether a decoded marker is already present. It then adds the
     * mode-dependent suffix unless its key is present, and appends a config switch as 1 or 0.
     * Finally it replaces placeholders with token, channel, display info, version code and
     * fontSize.
     */
    public final String appendParams(String url) {
        if (url != null && url.length() > 0) {
            String fullUrl;
            if (url.contains(StringDecoder.decode("", ""))) {
                fullUrl = url + StringDecoder.decode("", "") + StringDecoder.decode("", "");
            } else {
                fullUrl = url + StringDecoder.decode("", "") + StringDecoder.decode("", "");
            }
            String encodedSuffix;
            String suffixKey;
            if (fullScreen) {
                encodedSuffix = "";
                suffixKey = "";
            } else {
                encodedSuffix = "";
                suffixKey = "";
            }
            urlSuffix = StringDecoder.decode(encodedSuffix, suffixKey);
            // mode can override the suffix chosen from fullScreen.
            if (mode.equals(StringDecoder.decode("", ""))) {
                urlSuffix = StringDecoder.decode("", "");
            } else if (mode.equals(StringDecoder.decode("", ""))) {
                urlSuffix = StringDecoder.decode("", "");
            }
            // The suffix is added only when fullUrl does not already contain the decoded key.
            if (!fullUrl.contains(StringDecoder.decode("", ""))) {
                fullUrl = fullUrl + StringDecoder.decode("", "") + urlSuffix;
            }
            String flaggedUrl;
            // Which switch name is checked depends on the suffix that was picked; either way the
            // switch contributes the digit 1 or 0.
            if (urlSuffix.equals(StringDecoder.decode("", ""))) {
                flaggedUrl = fullUrl + StringDecoder.decode("", "")
                        + (GTConfig.instance().isSwitchOn(StringDecoder.decode("", ""), false) ? 1 : 0);
            } else {
                flaggedUrl = fullUrl + StringDecoder.decode("", "")
                        + (GTConfig.instance().isSwitchOn(StringDecoder.decode("", ""), false) ? 1 : 0);
            }
            // In config state 0 the two token placeholders and the user suffix are replaced with
            // nothing. Any other state fills them with the config token, the API token and
            // userSuffix.
            if (GTConfig.instance().getState() == 0) {
                url = flaggedUrl.replace(StringDecoder.decode("", ""), "")
                        .replace(StringDecoder.decode("", ""), "")
                        .replace(StringDecoder.decode("", ""), new ChannelReader().getChannel(ImageName.getApp()))
                        .replace(StringDecoder.decode("", ""), ScreenUtil.getInstance().getDisplayInfo(getActivity()))
                        .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        .replace(StringDecoder.decode("", ""), "")
                        .replace(StringDecoder.decode("", ""), "" + BuildConfig_.getVersionCode())
                        .replace(StringDecoder.decode("", ""), "" + fontSize);
            } else {
                url = flaggedUrl.replace(StringDecoder.decode("", ""), GTConfig.instance().getToken())
                        .replace(StringDecoder.decode("", ""), ApiClient.getToken())
                        .replace(StringDecoder.decode("", ""), new ChannelReader().getChannel(ImageName.getApp()))
                        .replace(StringDecoder.decode("", ""), ScreenUtil.getInstance().getDisplayInfo(getActivity()))
                        .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        .replace(StringDecoder.decode("", ""), GTConfig.instance().userSuffix)
                        .replace(StringDecoder.decode("", ""), "" + BuildConfig_.getVersionCode())
                        .replace(StringDecoder.decode("", ""), "" + fontSize);
            }
        }
        return url;
    }

    /**
     * An exit mode from the arguments picks between opening another activity with no history, and
     * returning result code 213 and finishing. Nothing happens when the activity is null or
     * already finishing, and exitMode must be non-null.
     */
    public void finishPage(Activity activity) {
        String exitMode = pageArguments.getString(StringDecoder.decode("", ""));
        Logger.info(logTag, StringDecoder.decode("", "") + exitMode);
        if (null != activity && !activity.isFinishing()) {
            if (exitMode.equals(StringDecoder.decode("", ""))) {
                ActivityManager.startTroopWaitActivityNoHistory(activity, StringDecoder.decode("", ""), 0);
            } else {
                activity.setResult(213);
                activity.finish();
            }
        }
    }

    /**
     * Checks run in this order. A finish request from navState wins. If flagF is set, the page
     * either finishes at once or, for back presses, shows the exit or password dialog depending on
     * refererUrl. Otherwise a confirmation dialog is built once and shown.
     */
    public void showExitPrompt(Activity activity, boolean checkForBack) {
        if (navState.finishRequested) {
            finishPage(getActivity());
            return;
        }
        if (!checkForBack && GTConfig.instance().flagF) {
            finishPage(getActivity());
            return;
        }
        if (checkForBack && GTConfig.instance().flagF) {
            if (refererUrl.equals(StringDecoder.decode("", ""))) {                showExitDialog(activity);
            } else {
                showLoadingDialog(activity);
            }
            return;
        }
        if (null == promptDialog) {
            String message = ImageName.getAppString(R.string.classicintensity);
            String primaryButtonTitle = ImageName.getAppString(R.string.glovesale);
            String secondaryButtonTitle = ImageName.getAppString(R.string.abroadeager);
            promptDialog = new LoadingDialog(activity, message, primaryButtonTitle, secondaryButtonTitle);
            promptDialog.setCancelable(false);
            promptDialog.setCanceledOnTouchOutside(false);
            // The positive button only closes the dialog. The negative button continues the back
            // flow when checkForBack is set, or else finishes. Both paths null promptDialog.
            promptDialog.setActionListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    if (buttonId == R.id.action_btn_pos) {

                    } else if (buttonId == R.id.action_btn_neg) {
                        if (checkForBack) {
                            if (refererUrl.equals(StringDecoder.decode("", ""))) {                                showBackDialog(activity);
                            } else {
                                showLoadingDialog(activity);
                            }
                        } else {
                            finishPage(getActivity());
                        }
                    }
                    promptDialog.dismiss();
                    promptDialog = null;
                }
            });
        }
        if (null != promptDialog) {
            promptDialog.show();
        }
        // The dismiss listener also nulls promptDialog, covering dismissals that don't come
        // through the buttons.
        promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != promptDialog) {
                    promptDialog.cancel();
                    promptDialog = null;
                }
            }
        });
    }

    /**
     * Used when navState is disabled. Outside state 0 it finishes at once. A lastUrl with
     * closeMarker reloads firstUrl instead of leaving.
     */
    public void goBackOrFinish() {
        if (pageState == 0) {
            Logger.info(logTag, lastUrl + StringDecoder.decode("", "") + firstUrl);
            if (!TextUtils.isEmpty(lastUrl) && lastUrl.contains(closeMarker)) {
                webView.loadUrl(firstUrl);
            } else {
                String lastHalf = lastUrl;
                // Both URLs are cut at a decoded split marker before comparing. Example with M as
                // the marker: first 'a'+M+'1' and last 'a'+M+'2' both reduce to 'a', so the page
                // finishes rather than going back.
                if (!TextUtils.isEmpty(lastUrl) && lastUrl.contains(StringDecoder.decode("", ""))) {                    lastHalf = lastUrl.split(StringDecoder.decode("", ""))[0];
                }
                String firstHalf = firstUrl;
                if (firstUrl.contains(StringDecoder.decode("", ""))) {                    firstHalf = firstUrl.split(StringDecoder.decode("", ""))[0];
                }
                // An empty firstUrl means no page has finished yet, and that case also finishes
                // the page.
                if (!(TextUtils.isEmpty(firstUrl)) && !(lastHalf.equals(firstHalf))) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishPage(getActivity());
                    }
                } else {
                    finishPage(getActivity());
                }
            }
        } else {
            finishPage(getActivity());
        }
    }

    /**
     * Returns true, consuming the back press, only when the fragment is visible, the WebView has
     * history and navState is disabled. It returns true even when the fragment is not added, in
     * which case it does not go back.
     */
    public boolean goBackIfPossible() {
        if (webView != null) {
            if (getUserVisibleHint()) {
                if (webView.canGoBack()) {
                    if (!navState.enabled) {
                        if (isAdded())
                            webView.goBack();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A lastUrl with closeMarker overrides navState, disabling it before the normal back handling.
     * An enabled navState either performs a pending one-time reload or asks through
     * showExitPrompt.
     */
    public void onBackPressedAction() {
        if (!TextUtils.isEmpty(lastUrl) && lastUrl.contains(closeMarker)) {
            navState.enabled = false;
            goBackOrFinish();
        } else if (navState.enabled) {
            if (pendingReload) {
                webView.loadUrl(firstUrl);
                pendingReload = false;
            } else {
                showExitPrompt(hostActivity, true);
            }
        } else {
            goBackOrFinish();
        }
    }

    public final void loadStartUrl() {
        if (webView != null) {
            currentUrl = startUrl;
            Logger.info(logTag, StringDecoder.decode("", "") + currentUrl);
            // The timeout starts before the request, so a load that never reports progress past 60
            // is caught after 20 seconds.
            startTimeout();
            if (null != pageData) {
                // With payment data the URL is sent as a POST with an empty body; otherwise it is
                // a plain GET.
                webView.postUrl(currentUrl, new byte[]{});
            } else {
                webView.loadUrl(currentUrl);
            }
            // The buffered log line begins with the current config state.
            LogBuffer.getInstance().append(GTConfig.instance().getState() + StringDecoder.decode("", "") + currentUrl, false, true);
        }
    }

    public final void loadHomeUrl() {
        Logger.debug(StringDecoder.decode("", ""));
        if (null != webView) {
            // Used by handleUrl and by the delayed step in onPageReady.
            webView.loadUrl(StringDecoder.decode("", ""));
        }
    }

    public final void ensureCacheDir() {
        // Creates the external files directory if it does not exist, so compressed images have
        // somewhere to go.
        String filesPath = ImageUtils.getExternalFilesPath();
        File fd = new File(filesPath);
        if (!fd.exists()) {
            fd.mkdirs();
        }
    }

    /**
     * Keeps the first URL for each key, in original order. The key runs from the last decoded
     * separator to the end of the string. Example with S as the separator: 'a'+S+'p' and 'b'+S+'p'
     * share the key S+'p', so only the first is kept. A URL without the separator gives index -1,
     * and substring throws.
     */
    public final ArrayList<String> uniqueImageUrls() {
        ArrayList<String> resp = new ArrayList<>();
        Set<String> urls = new HashSet<>();
        for (String x : this.imageUrls) {
            String key = x.substring(x.lastIndexOf(StringDecoder.decode("", "")));
            if (urls.add(key)) {
                resp.add(x);
            }
        }
        return resp;
    }
    /**
     * Swaps the WebView for fullscreen video, sends file chooser requests to openFilePicker, and
     * feeds load progress into the timeout and the progress bar.
     */
    public class ChromeHandler extends WebChromeClient {
        public View customView = null;
        /**
         * Non-null while a fullscreen video view is shown; cleared when it is hidden.
         */
        public IX5WebChromeClient.CustomViewCallback customViewCallback = null;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // A show request while one is already active only hides the current one and returns,
            // without showing the new view.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }
            // The WebView is taken out of its parent, and the video view fills that parent
            // centered; onHideCustomView reverses the swap.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            parent.addView(view, params);
            this.customView = view;
            this.customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                // The WebView is added back at the end of the parent with default layout params.
                parent.addView(webView);
                customView = null;
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.warn(logTag, StringDecoder.decode("", ""));
            fileCallbacks = valueCallback;
            // openFilePicker returns true, which tells the WebView that the result will arrive
            // later through fileCallbacks.
            return openFilePicker();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Logger.warn(logTag, StringDecoder.decode("", "") + acceptType + StringDecoder.decode("", "") + capture);
            fileCallback = valueCallback;
            openFilePicker();
        }

        @Override
        public View getVideoLoadingProgressView() {
            // An empty full-size frame is shown while video loads.
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Concatenating with "" turns a null URL into the text "null" rather than null.
            lastUrl = "" + view.getUrl();
            Logger.info(logTag, StringDecoder.decode("", "") + newProgress + StringDecoder.decode("", "") + view.getUrl());
            Logger.info(logTag, StringDecoder.decode("", "") + newProgress + currentUrl);
            LogBuffer.getInstance().append(StringDecoder.decode("", "") + newProgress + StringDecoder.decode("", "") + view.getUrl(), false, true);
            // Past 60 percent the load counts as alive, so the 20-second timeout is cancelled.
            if (newProgress > 60) {
                cancelTimeout();
            }
            // The X5 JS monitor of the instrumentation library is initialized on every progress
            // change.
            NBSWebChromeX5Client.initJSMonitorX5(view, newProgress);
            updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    
    /**
     * When the error view is visible the bar is hidden rather than advanced. Above 70 percent, a
     * back image that is still visible is hidden.
     */
    public final void updateProgress(int newProgress) {
        if (null != progressBar && errorView != null && errorView.getVisibility() == View.VISIBLE) {
            progressBar.hideProgress();
        } else if (progressBar != null) {
            progressBar.setWebProgress(newProgress);
        }
        final int overLoadThreshold = 70;
        if (newProgress > overLoadThreshold && backImage != null && backImage.getVisibility() == View.VISIBLE) {
            backImage.setVisibility(View.GONE);
        }
    }

    /**
     * Resets timedOut so that a new load can reveal the web view again. It then schedules message
     * 1 to timeoutHandler after 20000 ms on the timer thread, and any exception is logged.
     */
    public void startTimeout() {
        try {
            Logger.info(logTag, StringDecoder.decode("", ""));
            timedOut = false;
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    timeoutHandler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timeoutTask, 20000);
        } catch (Exception e) {
            Logger.logException(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Cancels only the task stored in timeoutTask; a message already sent to the handler is not
     * withdrawn.
     */
    public void cancelTimeout() {
        Logger.info(logTag, StringDecoder.decode("", ""));
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Does nothing once the activity is gone. After a timeout the error view stays. A URL with a
     * decoded marker schedules loadHomeUrl after 2000 ms on a new handler.
     */
    public void onPageReady(String targetUrl) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (!timedOut) {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (targetUrl.contains(StringDecoder.decode("", ""))) {                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeUrl();
                    }
                }, 2000L);
            }
        }
    }

    
    /**
     * Called from both shouldOverrideUrlLoading and onPageFinished. A URL with the decoded marker
     * opens the wallet dialog with amount 0.0 and finishes the page, unless the target mode equals
     * the decoded value.
     */
    public final void checkRedirect(String url) {
        String targetMode = pageArguments.getString(StringDecoder.decode("", ""));
        if (url.contains(StringDecoder.decode("", ""))) {            if (!targetMode.equals(StringDecoder.decode("", ""))) {                ActivityManager.openWalletDialogWithAmount(hostActivity, 0.0);
                finishPage(hostActivity);
            }
        }
    }

    
    /**
     * The web page's title replaces the bar text only when no title came from the arguments. The
     * bar is made visible either way.
     */
    public final void showTitle(String url, String title) {
        Logger.info(logTag, title + StringDecoder.decode("", "") + url);
        if (isAdded() && null != titleBar) {
            titleBar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(titleText)) {
                titleBar.setAppTitle(title);
            }
        }
    }

    /**
     * Turns on JavaScript, DOM storage, app cache, geolocation and zoom, and allows mixed content
     * in compatibility mode. The JsBridge is exposed under a decoded name, and web contents
     * debugging is enabled only for builds that are not release builds.
     */
    public final void configureWebView() {
        TourApprove.setSmallWebViewEnabled(true);
        webView.initWith(webView);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        // A decoded suffix is appended to the default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + StringDecoder.decode("", ""));
        // Set whether to display zoom control
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//DOM Storage
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setBlockNetworkImage(false);
        settings.setSavePassword(false);//不保存密码

        // Cache size is unbounded. The cache, database and geolocation databases live in private
        // app directories named by decoded strings.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);//缓存大小
        settings.setAppCachePath(getActivity().getDir(StringDecoder.decode("", ""), 0).getPath());//缓存路径
        settings.setDatabasePath(getActivity().getDir(StringDecoder.decode("", ""), 0).getPath());//Set path to database
        settings.setGeolocationDatabasePath(getActivity().getDir(StringDecoder.decode("", ""), 0).getPath());//启用数据库地理定位路径
        //启用插件
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //https下加载http图片
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //Interface js method to get local data
        webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode("", ""));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // checkRedirect runs first. handleUrl runs only while the fragment is added; when
                // it returns false or throws, the default behavior decides.
                checkRedirect(url);
                Logger.info(logTag, StringDecoder.decode("", "") + url);
                LogBuffer.getInstance().append(StringDecoder.decode("", "") + url, false, true);
                try {
                    lastUrl = "" + url;
                    if (isAdded()) {
                        if (handleUrl(url)) {
                            return true;
                        }
                    }
                } catch (Exception ue) {
                    Logger.info(logTag, StringDecoder.decode("", "") + ue.getMessage());
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info(logTag, StringDecoder.decode("", "") + pageFinished + StringDecoder.decode("", "") + url);
                LogBuffer.getInstance().append(StringDecoder.decode("", "") + url, false, true);
                // A URL with a decoded marker makes the view load another decoded URL; the rest of
                // the method still runs.
                if (url.contains(StringDecoder.decode("", ""))) {
                    view.loadUrl(StringDecoder.decode("", ""));                }
                checkRedirect(url);
                // Once onLoadError has set pageFinished, later finishes return here and leave the
                // error view showing.
                if (pageFinished) {
                    return;
                }
                if (backImage != null) {
                    backImage.setVisibility(View.GONE);
                }
                if (firstPage) {
                    firstUrl = url;
                    firstPage = false;
                }
                lastUrl = url;
                // pageListener.onPageLoaded is called on each finish that gets past the
                // pageFinished check.
                if (pageListener != null) {
                    pageListener.onPageLoaded();
                }
                showTitle(url, view.getTitle());
                onPageReady(lastUrl);
                if (progressBar != null) {
                    progressBar.hideProgress();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page resets pageState to 0, which re-enables history navigation in
                // goBackOrFinish.
                pageState = 0;
                Logger.info(logTag, StringDecoder.decode("", "") + url);
                LogBuffer.getInstance().append(StringDecoder.decode("", "") + url, false, true);
                // A URL with the marker, when refererUrl differs from the decoded value, finishes
                // this page. It then starts the follow-up activity with three query values parsed
                // from the URL plus navState's title and content.
                if (url.contains(StringDecoder.decode("", ""))) {                    if (!refererUrl.equals(StringDecoder.decode("", ""))) {                        finishPage(getActivity());
                        Map<String, String> argMap = UrlParser.parse(url);
                        AroundLong.Data myData = new AroundLong.Data(argMap.get(StringDecoder.decode("", "")), argMap.get(StringDecoder.decode("", "")), argMap.get(StringDecoder.decode("", "")), "", navState.title, navState.content);
                        ActivityManager.startEthicsCompanyActivity(hostActivity, myData, navState.url, navState.subtitle);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors are handed to onLoadError. An exception there is logged, so the super
                // call still runs.
                try {
                    Logger.debug(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + failingUrl);
                    LogBuffer.getInstance().append(StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + failingUrl, false, true);
                    onLoadError(errorCode, failingUrl);
                } catch (Exception un_e) {
                    Logger.info(logTag, StringDecoder.decode("", "") + un_e.getMessage());
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });//为WebView设置WebChromeClient类。
        // ChromeHandler supplies progress, fullscreen video and file chooser handling.
        webView.setWebChromeClient(new ChromeHandler());
        if (BuildFlags.isNotRelease()) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Acts only while the fragment is added. It cancels the timeout and shows the error with the
     * code and host. It then hides the WebView and bar, notifies pageListener, and sets
     * pageFinished so onPageFinished stops early.
     */
    public void onLoadError(int errCode, String failingUrl) {
        if (isAdded()) {
            cancelTimeout();
            String site = StringUtils.extractHost(failingUrl);
            Logger.warn(logTag, StringDecoder.decode("", "") + site);
            errorView.setTextValue(ImageName.getAppString(R.string.battlethem) + StringDecoder.decode("", "") + errCode + StringDecoder.decode("", "") + site);
            errorView.setVisibility(View.VISIBLE);
            progressBar.setWebProgress(100);
            webView.setVisibility(View.GONE);
            Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            if (null != pageListener) {
                Logger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                pageListener.onLoadFailed();
            }
            if (progressBar != null)
                progressBar.hideProgress();
            pageFinished = true;
        }
    }

    /**
     * The negative button finishes and opens the follow-up activity with empty order fields plus
     * navState details. The close icon moves on to the back dialog or the password dialog,
     * depending on refererUrl. exitDialog has no dismiss listener, so it is cleared only here.
     */
    private void onExitAction(Activity activity, int buttonId) {
        if (buttonId == R.id.action_btn_pos) {

        } else if (buttonId == R.id.action_btn_neg) {
            finishPage(getActivity());
            AroundLong.Data exitData = new AroundLong.Data("", "", "", "", navState.title, navState.content);
            ActivityManager.startEthicsCompanyActivity(hostActivity, exitData, navState.url, navState.subtitle);
        } else if (buttonId == R.id.icon_view_close) {
            if (refererUrl.equals(StringDecoder.decode("", ""))) {                showBackDialog(activity);
            } else {
                showLoadingDialog(activity);
            }
        }
        exitDialog.dismiss();
        exitDialog = null;
    }

    /**
     * The positive button opens default support. The close icon disables navState and finishes.
     * The negative button only closes the dialog.
     */
    private void onBackAction(Activity activity, int buttonId) {
        if (buttonId == R.id.action_btn_pos) {
            new ConfigMenuRouter().openSupportDefault(activity);
        } else if (buttonId == R.id.action_btn_neg) {

        } else if (buttonId == R.id.icon_view_close) {
            navState.enabled = false;
            finishPage(hostActivity);
        }
        if (null != backDialog) {
            backDialog.dismiss();
            backDialog = null;
        }
    }

    /**
     * Both buttons report status 14 and open the same activity with an empty argument.
     */
    private void onLeaveAction(int buttonId) {
        if (buttonId == R.id.action_btn_pos) {
            new ApiClient(hostActivity).reportStatus(14);
            ActivityManager.startDetailedOrangeActivity(hostActivity, "");        } else if (buttonId == R.id.action_btn_neg) {
            new ApiClient(hostActivity).reportStatus(14);
            ActivityManager.startDetailedOrangeActivity(hostActivity, "");        }
        if (null != leaveDialog) {
            leaveDialog.dismiss();
            leaveDialog = null;
        }
    }

    /**
     * However the password dialog is closed, the host activity finishes.
     */
    private void onLoadingDismissed(Activity activity, DialogInterface dialog) {
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        activity.finish();
    }

    /**
     * Sends null to the pending callback so the page's chooser is released. If both callbacks are
     * set, only fileCallback is cleared.
     */
    public final void cancelFileCallbacks() {
        if (null != fileCallback) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        } else if (null != fileCallbacks) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
    }

    /**
     * Opened from a tap on the error view.
     */
    public final void showLeaveDialog() {
        if (null == leaveDialog) {
            leaveDialog = MessageDialog.create(hostActivity, "", ImageName.getAppString(R.string.recordingtunnel), ImageName.getAppString(R.string.uniquegate), ImageName.getAppString(R.string.beforerelease), new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    onLeaveAction(buttonId);
                }
            });
        }
        if (null != leaveDialog) {
            leaveDialog.setClosable(true);
            leaveDialog.show();
        }
        // The dismiss listener nulls leaveDialog, so the next tap builds a new dialog.
        leaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != leaveDialog) {
                    leaveDialog.cancel();
                    leaveDialog = null;
                }
            }
        });
    }

    public final void showExitDialog(Activity activity) {
        if (null == exitDialog) {
            exitDialog = MessageDialog.create(activity, "", ImageName.getAppString(R.string.despitestanding), ImageName.getAppString(R.string.missiongarage), ImageName.getAppString(R.string.literallyslightly), new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    onExitAction(activity, buttonId);
                }
            });
        }
        if (null != exitDialog) {
            exitDialog.setClosable(true);
            exitDialog.show();
            // The tips title is added only when not in fullScreen mode.
            if (!fullScreen)
                exitDialog.showTipsTitle();
        }
    }

    public final void showBackDialog(Activity activity) {
        if (null == backDialog) {
            backDialog = MessageDialog.create(activity, "", ImageName.getAppString(R.string.defeatiraqi), ImageName.getAppString(R.string.stomachdescribe), ImageName.getAppString(R.string.standardpsychologist), new ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    onBackAction(activity, buttonId);
                }
            });
        }
        if (null != backDialog) {
            backDialog.setClosable(true);
            backDialog.show();
        }
        backDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != backDialog) {
                    backDialog.cancel();
                    backDialog = null;
                }
            }
        });
    }

    /**
     * The entered password goes to requestPay. The dismiss listener is attached on every call and
     * finishes the activity through onLoadingDismissed.
     */
    public final void showLoadingDialog(Activity activity) {
        if (null == loadingDialog)
            loadingDialog = new PasswordDialog(activity, ((String password) -> requestPay(password)));
        if (null != loadingDialog)
            loadingDialog.show();
        loadingDialog.setOnDismissListener(dialog -> onLoadingDismissed(activity, dialog));
    }

    public final void setTitleOffset(int dp) {
        // Converts dp to pixels for the current density; for example, -50 dp at density 2.0 gives
        // -100 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        progressBar.setTranslationY(px);
    }

    /**
     * The permission helper is created once and reused. The select and take-photo hooks do nothing
     * here, and cancel releases the pending callbacks. Returns true, so the WebView waits for a
     * result.
     */
    public final boolean openFilePicker() {
        if (null == permissionHelper) {
            permissionHelper = new MediaPickerHelper(getActivity(), WebPageFragment.this);
        }
        permissionHelper.showPermissionDialogWithCallback(new BottomDialog.PhotoChoiceListener() {
            @Override
            public void onSelectImage() {

            }

            @Override
            public void onTakePhoto() {

            }

            @Override
            public void onCancel() {
                cancelFileCallbacks();
            }
        });
        return true;
    }

 

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK releases the pending chooser callbacks so the page is not left
        // waiting.
        if (resultCode != Activity.RESULT_OK) {
            cancelFileCallbacks();
            return;
        }
        // Request 3 takes the URI from the returned intent. Without an intent it falls back to a
        // resolved path, then to the helper's camera file path.
        if (requestCode == 3) {
            try {
                Uri uri;
                if (data != null) {
                    uri = data.getData();
                } else {
                    String path = permissionHelper.resolveFilePath(data);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        path = permissionHelper.cameraFilePath;
                        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                            // When neither path exists, the camera path is cleared and the method
                            // returns without calling the callbacks.
                            permissionHelper.cameraFilePath = null;
                            return;
                        }
                    }
                    File file = new File(path);
                    uri = Uri.fromFile(file);
                }
                // The image is compressed asynchronously. On error, the URI handed to onError is
                // delivered the same way as on success.
                ImageUtils.compressImageAsync(hostActivity, uri, new OnImageLoadListener() {
                    @Override
                    public void onSuccess(Uri uri) {
                        if (null != fileCallback) {
                            fileCallback.onReceiveValue(uri);
                        }
                        if (null != fileCallbacks) {
                            fileCallbacks.onReceiveValue(new Uri[]{uri});
                        }
                    }

                    @Override
                    public void onError(Throwable e, Uri uri) {
                        if (null != fileCallback) {
                            fileCallback.onReceiveValue(uri);
                        }
                        if (null != fileCallbacks) {
                            fileCallbacks.onReceiveValue(new Uri[]{uri});
                        }
                    }
                });
            } catch (Exception e) {
                // a failed pick is silently dropped
            }
        } else if (requestCode == 4) {
            try {
                Uri data2;
                // From Android 10 (Q) request 4 uses the helper's photoUri directly. Earlier
                // versions resolve a file path with the same fallbacks as request 3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    data2 = permissionHelper.photoUri;
                } else {
                    String path2 = permissionHelper.resolveFilePath(data);
                    if (TextUtils.isEmpty(path2) || !new File(path2).exists()) {
                        path2 = permissionHelper.cameraFilePath;
                        if (TextUtils.isEmpty(path2) || !new File(path2).exists()) {
                            permissionHelper.cameraFilePath = null;
                            return;
                        }
                    }
                    data2 = Uri.fromFile(new File(path2));
                }
                ImageUtils.compressImageAsync(hostActivity, data2, new OnImageLoadListener() {
                    @Override
                    public void onSuccess(Uri uri) {
                        if (null != fileCallback) {
                            fileCallback.onReceiveValue(uri);
                        }
                        if (null != fileCallbacks) {
                            fileCallbacks.onReceiveValue(new Uri[]{uri});
                        }
                    }

                    @Override
                    public void onError(Throwable e, Uri uri) {
                        if (null != fileCallback) {
                            fileCallback.onReceiveValue(uri);
                        }
                        if (null != fileCallbacks) {
                            fileCallbacks.onReceiveValue(new Uri[]{uri});
                        }
                    }
                });
            } catch (Exception e2) {
                // a failed capture is silently dropped
            }
        }
    }

    @Override
    public void initData() {
        // Creates the API client that requestPay uses; it must run before any password is
        // submitted.
        payService = new ApiClient(getActivity());
    }

    private void requestPay(String pass) {
        // Submits a normal wallet payment for the order number with the entered password. pageData
        // must be non-null for this to work.
        payService.submitWalletRequest(HelpVehicle.WalletType.NORMAL, pageData.getPaymentOrderNo(), pass, 0, "", new LoadingCallback(this));
    }

    /**
     * Methods the page calls from JavaScript; these run on a WebView background thread, not the
     * main thread. The fragment is held through a weak reference.
     */
    public class JsBridge {
        public WeakReference<WebPageFragment> pageRef;

        public JsBridge(WebPageFragment webPageFragment) {
            pageRef = new WeakReference<>(webPageFragment);
        }

        @JavascriptInterface
        public void toAppPage(String query) {
            WebPageFragment webPageFragment = pageRef.get();
            // Forwards the page's query, with the current urlSuffix, to navState's command
            // handler.
            navState.handleFragmentCommand(webPageFragment.getActivity(), urlSuffix, webPageFragment, null, query);
        }

        @JavascriptInterface
        public void showSource(String html) {
            if (html == null) return;
            // A non-empty HTML string finishes this page and opens a content activity with the
            // order number and that HTML.
            if (!html.isEmpty()) {
                finishPage(getActivity());
                ActivityManager.startContentFlatActivity(hostActivity, pageData.getPaymentOrderNo(), html);
            }
        }

        @JavascriptInterface
        public String getUserInfo() {
            try {
                // Returns an empty string unless the current page's host matches the start URL's
                // host. Any exception also yields an empty string.
                if (!TextUtils.equals(Uri.parse(lastUrl).getHost(), Uri.parse(startUrl).getHost())) {
                    return "";
                }
                Map<String, Object> data = new HashMap<>();
                data.put(StringDecoder.decode("", ""), GTConfig.instance().getToken());
                data.put(StringDecoder.decode("", ""), new ChannelReader().getChannel(ImageName.getApp()));
                data.put(StringDecoder.decode("", ""), ApiClient.getToken());
                data.put(StringDecoder.decode("", ""), ScreenUtil.getInstance().getDisplayInfo(getActivity()));
                data.put(StringDecoder.decode("", ""), GTConfig.instance().userSuffix);
                // The map holds the config token, channel, API token, display info, user suffix,
                // version code and a flag scoped by keySuffix, and is returned as Gson JSON.
                data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));                data.put(StringDecoder.decode("", ""), BuildConfig_.getVersionCode());
                data.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));                data.put(StringDecoder.decode("", ""), GTConfig.instance().getBool(GTConfig.instance().keySuffix + StringDecoder.decode("", ""), false));                return gson.toJson(data);
            } catch (Exception e) {
                return "";
            }
        }

        @JavascriptInterface
        public void readImageUrl(String imageUrl) {
            Logger.debug(StringDecoder.decode("", "") + imageUrl);
            // Appends without checking for duplicates; uniqueImageUrls filters them later.
            imageUrls.add(imageUrl);
        }

        @JavascriptInterface
        public void openImage(String url) {
            // curIndex is the clicked URL's position in the de-duplicated list, or 0 if it is
            // absent. The list and index are put in a bundle for SliceKickActivity.
            ArrayList<String> urls = uniqueImageUrls();
            int curIndex = 0;
            for (String x : urls) {
                if (x.equals(url)) {
                    curIndex = urls.indexOf(url);
                }
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(StringDecoder.decode("", ""), urls);            bundle.putInt(StringDecoder.decode("", ""), curIndex);            intent.putExtra(StringDecoder.decode("", ""), bundle);            intent.setClass(hostActivity, SliceKickActivity.class);
            hostActivity.startActivity(intent);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        // Detaches the WebView from its parent, clears its clients, history and children, then
        // destroys it and releases the prompt dialog.
        super.onDestroyView();
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.setWebViewClientExtension(null);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory(); //清除历史记录
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (null != promptDialog) {
            promptDialog.cancel();
            promptDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments fill in mode, title, start URL, title-bar flag, extra data, page title and
            // referer, and then pageData. fontSize is overwritten for all instances.
            pageArguments = getArguments().getParcelable(StringDecoder.decode("", ""));            if (null != pageArguments) {
                mode = pageArguments.getString(StringDecoder.decode("", ""));                this.titleText = pageArguments.getString(StringDecoder.decode("", ""));                this.startUrl = pageArguments.getString(StringDecoder.decode("", ""));                this.useTitleBar = pageArguments.getBoolean(StringDecoder.decode("", ""));                this.extraData = pageArguments.getString(StringDecoder.decode("", ""));                this.pageTitle = pageArguments.getString(StringDecoder.decode("", ""));                this.refererUrl = pageArguments.getString(StringDecoder.decode("", ""));            }
            pageData = (AroundLong.Data) getArguments().getParcelable(StringDecoder.decode("", ""));            WebPageFragment.fontSize = BuildFlags.getSdkVersion();
            Logger.info(logTag, StringDecoder.decode("", "") + this.startUrl);        }
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        if (null != cacheCleaner) {
            cacheCleaner.detach();
            cacheCleaner = null;
        }
        try {
            // Stops the timeout task, the timer and pending handler messages so that no timeout
            // message reaches a destroyed fragment. Exceptions, including any from
            // super.onDestroy, are logged.
            cancelTimeout();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            Logger.logException(StringDecoder.decode("", ""), e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the helper that requested them, if it exists.
        if (null != permissionHelper) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Optional observer. onPageLoaded fires on each page finish that is not blocked by
     * pageFinished, and onLoadFailed fires from onLoadError.
     */
    public interface PageListener {
        void onPageLoaded();

        void onLoadFailed();
    }
}
