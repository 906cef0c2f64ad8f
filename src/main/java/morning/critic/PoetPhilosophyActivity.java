/*
 * Shows a web page in a WebView and retries through a PagedRequest when a load fails or times out.
 * initLayoutView reads the intent extras, builds pageState and wires the title bar; initViewData
 * configures the WebView and calls loadPage. loadPage sets loadingUrl and starts a 20-second
 * TimerTask; the WebView callbacks compare page events against loadingUrl to cancel it. On a
 * timeout (handler message 1) or a main-frame error, pageState.hasNext() picks between loading
 * again and showing errorLayout. Two JavaScript interfaces let the page call into the app and hand
 * over image URLs for a viewer activity, and the favorite button stores pageInfo through
 * RequestManager2.
 */
package morning.critic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.history.BaseActivity;

import callback2.ThrowingConsumer;

import com.base.common.ConfigUtil;

import complicated.ought.voice.assist.SliceKickActivity;

import build.flags.BuildFlags;

import cookie.self.association.remaining.LapWorried;

import app.list3.CopyLinkDialog;

import establishment.vs.psychology.RadioPartnership;

import event.bus.EventBus;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import jsbridge.JsBridgeHandler;

import app.ui2.ButtonClickListener;

import logging.Logger;

import morning.critic.emergency.CommonBack;

import app.net2.PagedRequest;

import app.scheduler.MainScheduler;

import request.RequestManager2;

import supposed.character.couch.behind.ImageName;
import supposed.relate.ethics.safe.LoveHerself;

import text.StringDecoder;

import app.ui.util.ActionHelper;
import app.text4.StringUtils;

public class PoetPhilosophyActivity extends BaseActivity{
    /**
     * Tag passed to the Logger calls in this class.
     */
    public static String logTag = StringDecoder.decode("", "");
    public CommonBack countDownLayout;
    public LoveHerself errorLayout; // 加载页面出错的布局试图
    public WebView webView;
    public RadioPartnership progressBar; //进度条
    public PagedRequest pageState; //请求的分页数据
    public LapWorried pageInfo; //请求带的参数
    /**
     * Holds at most one pending timeout, because scheduleTimeout cancels the previous task before
     * it creates a new one.
     */
    public TimerTask timeoutTask;
    /**
     * One Timer runs every timeout task; onDestroy cancels it and sets it to null.
     */
    public Timer timer = new Timer(); //加载超时计时器
    public Activity activity = this;
    public JsBridgeHandler urlHandler;

    public String title;
    public String sourceId = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                if(msg.what == 1){
                    // The same retry-or-fail choice as the main-frame branch of onReceivedError,
                    // so a timeout and a network error lead to the same outcome.
                    if(pageState.hasNext()){ //如果还有下一个加载
                        reloading = true;
                        cancelTimeout();
                        webView.setVisibility(View.GONE);
                        loadPage();
                    }else{
                        // The toast appears only while the activity is resumed; the error layout
                        // is shown either way.
                        if(isResumed){
                            showToastPopWindow(ConfigUtil.instance().getLocalConfig().optString(
                                    StringDecoder.decode("", "")));
                        }

                        cancelTimeout();
                        webView.setVisibility(View.GONE);
                        // Only the host of the timed-out URL is shown, appended to the error text.
                        String domain = StringUtils.extractHost(loadingUrl);
                        Logger.e(logTag, StringDecoder.decode("", "") + domain);
                        errorLayout.setTextValue(ImageName.getAppString(R.string.battlethem) + StringDecoder.decode("", "") + domain);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){
                Logger.f(StringDecoder.decode("", ""),e);
            }
        }
    };
    /**
     * Retries from the start: reset() rewinds pageState before loadPage. loadPage schedules the
     * timeout again, and scheduleTimeout cancels the previous task, so only one stays pending.
     * Quick repeated taps are dropped by checkThrottle.
     */
    public void errorClick(View v) {
        if(ActionHelper.checkThrottle()){
            return;
        }
        if(errorLayout != null){
            errorLayout.setVisibility(View.GONE);
        }

        if(webView != null){
            pageState.reset();
            scheduleTimeout();
            loadPage();
        }
    }

    /**
     * Navigates to a fixed URL. Runs 2 seconds after a successful load and when
     * shouldOverrideUrlLoading sees either of its two markers.
     */
    private void loadFallbackUrl() {
        Logger.d(StringDecoder.decode("", ""));
        if(webView != null){
            webView.loadUrl(StringDecoder.decode("", ""));
        }
    }
    /**
     * Set before a retry load. The next onPageFinished for loadingUrl then clears it and returns
     * early, so the WebView stays hidden and pageState is not saved for that load.
     */
    public boolean reloading = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @SuppressLint("JavascriptInterface")
    @Override
    public void initViewData() {

        urlHandler = new JsBridgeHandler();

        webView.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js交互
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        //设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 是否显示滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName(StringDecoder.decode("", ""));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT );
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.addJavascriptInterface(new AppPageBridge(), StringDecoder.decode("", ""));
        webView.setWebViewClient(new PageWebViewClient());
        webView.addJavascriptInterface(new ImageBridge(this), StringDecoder.decode("", ""));
        webView.setWebChromeClient(new ProgressChromeClient());
        // Remote debugging of web contents is turned on only for builds that are not release
        // builds.
        if(BuildFlags.isNotRelease()){ //不是正式环境打开调试模式
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Uses webView, pageInfo and pageState, all assigned in initLayoutView, so that method
        // must have run first.
        loadPage();
    }

    /**
     * Exposed to page scripts. Each call builds a new JsBridgeHandler instead of reusing
     * urlHandler, and passes it the raw params string from the page.
     */
    public class AppPageBridge {
        @JavascriptInterface
        public void toAppPage(String params){
            new JsBridgeHandler().handleWebCommand(PoetPhilosophyActivity.this,"",null,webView,params);
        }
    }
    public class ProgressChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.i(logTag,StringDecoder.decode("", "") + newProgress
                    + StringDecoder.decode("", "") + loadingUrl
                    + StringDecoder.decode("", "") + view.getUrl());
            // Cancels the timeout only when progress reaches 100 on the exact requested URL; a
            // redirect to any other URL leaves the timer running.
            if(newProgress >= 100 && view.getUrl().equals(loadingUrl)){
                cancelTimeout();
            }
            updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
    public class PageWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d(StringDecoder.decode("", "") + url);
            // Pages reached by same-host links or the fallback URL do not match loadingUrl, so
            // they are ignored here.
            if(url.equals(loadingUrl)){
                cancelTimeout();   // 避免超时后页面出错
                // If the error layout is already visible, for example after a timeout, the late
                // page is not shown.
                if(errorLayout.getVisibility() != View.VISIBLE){
                    if(reloading){
                        reloading = false;
                        return;
                    }
                    // State is saved only after a load that succeeded and was not a retry.
                    if(pageState != null) {
                        pageState.saveState();
                    }
                    webView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    if(progressBar != null){
                        progressBar.complete();
                    }
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFallbackUrl();
                        }
                    }, 2000);

                }

            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(StringDecoder.decode("", "") + url);
            // urlHandler gets the first chance to consume the URL.
            if(urlHandler.isActivityGone(PoetPhilosophyActivity.this,url)){
                return true;
            }
            if (url.contains(StringDecoder.decode("", "")) || url.contains(StringDecoder.decode("", ""))) {
                loadFallbackUrl();
                return true;
            } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadingUrl).getHost())) {
                webView.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.d(StringDecoder.decode("", "") + request.isForMainFrame()
                    + StringDecoder.decode("", "") + request.getUrl());

            // Only main-frame failures trigger a retry or the error screen; a failing image or
            // script just clears reloading.
            if(request.isForMainFrame()){
                // Like the timeout path, this tries the next entry in pageState while one remains.
                if(pageState.hasNext()){ //如果还有下一个加载
                    reloading = true;
                    cancelTimeout();
                    webView.setVisibility(View.GONE);
                    loadPage();
                }else{
                    reloading = false;
                    String domain = StringUtils.extractHost(request.getUrl().toString());
                    Logger.e(logTag, StringDecoder.decode("", "") + domain);

                    // On these versions the error code goes between the message and the host.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //大于等于6.0的系统,返回的是 WebResourceError，故此特殊处理
                        errorLayout.setTextValue(ImageName.getAppString(R.string.battlethem)
                                + StringDecoder.decode("", "")
                                + error.getErrorCode() + StringDecoder.decode("", "") + domain);
                    }else{
                        errorLayout.setTextValue(ImageName.getAppString(R.string.battlethem)
                                + "\n"
                                + domain);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    progressBar.setWebProgress(100);
                    webView.setVisibility(View.GONE);
                    if(progressBar != null){
                        progressBar.complete();
                    }
                    super.onReceivedError(view,request,error);
                }
            }else{
                reloading = false;
                super.onReceivedError(view,request,error);
            }
        }
    }
    /**
     * loadingUrl is pageState.getValue() followed by a decoded prefix, a pageInfo value, a
     * separator and sourceId. A null sourceId is added as the text "null". loadingUrl is set
     * before loadUrl so that the callbacks compare against this load.
     */
    private void loadPage(){
        if(webView != null){
            String params = StringDecoder.decode("", "") + pageInfo.getString(StringDecoder.decode("", ""))+StringDecoder.decode("", "")+sourceId;

            loadingUrl = pageState.getValue()+params;
            Logger.d(StringDecoder.decode("", "") + loadingUrl );
            scheduleTimeout();
            webView.loadUrl(loadingUrl);
        }
    }
    /**
     * Filled by readImageUrl in call order, including duplicates; duplicates are removed only when
     * an image is opened.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    public class ImageBridge{
        public Context context;

        public ImageBridge(Context context){
            this.context = context;
        }
        @JavascriptInterface
        public void readImageUrl(String url){
            Logger.d(StringDecoder.decode("", "") + url);
            imageUrls.add(url);
        }
        @JavascriptInterface
        public void openImage(String url){

            // Position is the index of url in the list with duplicates removed. If url is not in
            // that list, for example because an earlier URL had the same key, position stays 0 and
            // the viewer opens at the first image.
            ArrayList<String> tempImageUrls = uniqueImageUrls();
            int position = 0;
            for (String tempImageUrl : tempImageUrls
                    ) {
                if(tempImageUrl.equals(url))
                    position = tempImageUrls.indexOf(url);

            }
            // The list and start position go into a Bundle, which is then put into the intent for
            // SliceKickActivity.
            Intent intent = new Intent();
            Bundle arg = new Bundle();
            arg.putStringArrayList(StringDecoder.decode("", ""),tempImageUrls);
            arg.putInt(StringDecoder.decode("", ""),position);
            intent.putExtra(StringDecoder.decode("", ""),arg);
            intent.setClass(context, SliceKickActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * 去除重复URL
     */
    private ArrayList<String> uniqueImageUrls(){
        ArrayList<String> temp = new ArrayList<>();
        Set set = new HashSet();
        for(String url : imageUrls){
            String key = url.substring(url.lastIndexOf(StringDecoder.decode("", "")));
            if(set.add(key)){//HashSet若为重复元素，则add()方法负责剔除
                temp.add(url);
            }
        }
        return temp;
    }

    /***
     * 取消等待时间
     */
    public void cancelTimeout() {
        if(timeoutTask != null){
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /***
     * 设置请求超时时间（20S）,超时后终止请求任务
     * {@link #cancelTimeout()}
     */
    public void scheduleTimeout() {
        try {
            cancelTimeout();
            timeoutTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timeoutTask, 20000);
        } catch (Exception e) {
            Logger.f(StringDecoder.decode("", ""), e);
        }
    }

    /**
     * Removes the WebView from its parent before tearing it down. Setting the clients to null
     * stops further callbacks into this activity. webView becomes null only if destroy() returns
     * normally; after that, errorClick and loadPage skip loading.
     */
    public void destroyWebView(){
        if(webView != null){
            ViewParent parent = webView.getParent();
            if( parent != null){
                ((ViewGroup)parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            try{
                webView.destroy();
                webView = null;
            }catch (Throwable e){
                // 销毁失败时忽略
            }
        }
    }
    /**
     * The URL of the current main load. It is compared in onProgressChanged, onPageFinished and
     * the host check in shouldOverrideUrlLoading, and it is the link offered by the copy dialog.
     */
    public String loadingUrl = "";   // 正在加载的URL

    private void updateProgress(int newProgress) {
        if(progressBar != null){
            progressBar.setWebProgress(newProgress);
        }
    }

    /**
     * While this is empty, the second right title-bar button does nothing.
     */
    public String favoriteKey = "";
    public boolean  favoriteChanged = false;// 收藏数据是否变化
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 311 from a launched activity finishes this one too.
        if(resultCode == 311){
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The event carrying favoriteKey is posted only if the favorite was toggled during this
        // visit. The timeout and the Timer are cancelled so that no message 1 arrives after
        // destruction.
        super.onDestroy();
        if(favoriteChanged){
            EventBus.getInstance().postEvent(StringDecoder.decode("", ""), favoriteKey);
        }
        cancelTimeout();
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(countDownLayout != null){
            countDownLayout.cancelCountDown();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is torn down when the window detaches.
        destroyWebView();
    }

    @Override
    public void initLayoutView() {
        countDownLayout = findViewById(R.id.count_down_layout);


        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.webProgressbar);
        errorLayout = findViewById(R.id.error_layout);
        // Tapping the error layout runs the same retry as errorClick.
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        // Title, pageInfo and sourceId come from intent extras; pageInfo is read as a Parcelable
        // and later supplies values for loadingUrl.
        title = getIntent().getStringExtra(StringDecoder.decode("", ""));
        pageInfo = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        sourceId = getIntent().getStringExtra(StringDecoder.decode("", ""));
        mTitleBar.setAppTitle(title);

        // The first right button gets its icon only when this config switch is on.
        if(ConfigUtil.instance().isSwitchSevenOn()){
            mTitleBar.setRightResource(R.mipmap.smellpalestinian, 0);
        }
        progressBar.start();
        progressBar.setProgress(10);
        // Created with a fixed argument; hasNext, reset, getValue and saveState on this object
        // drive the retry sequence.
        pageState = new PagedRequest(StringDecoder.decode("", ""));
        mTitleBar.setBtnClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(int btnId) {
                // The first right button opens a dialog with loadingUrl, the second toggles the
                // favorite, and any other button finishes the activity.
                if(btnId == R.id.title_right_btn){
                    new CopyLinkDialog(activity, loadingUrl).show();
                }else if(btnId == R.id.title_right_btn2){
                    if(!TextUtils.isEmpty(favoriteKey)){
                        favoriteChanged = true;
                        // Toggles the favorite: if the key is stored, it is removed. Otherwise
                        // pageInfo is stored under favoriteKey, serialized after the title and the
                        // current time in milliseconds are added.
                        if(RequestManager2.getInstance().contains(favoriteKey)){
                            RequestManager2.getInstance().remove(favoriteKey);
                            mTitleBar.setRightResource2(R.mipmap.establishlap, 0);
                            showToastPopWindow(ImageName.getAppString(R.string.breathehabitat));
                        }else{
                            pageInfo.putString(StringDecoder.decode("", ""), title);
                            pageInfo.putString(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));
                            RequestManager2.getInstance().put(favoriteKey,pageInfo.serialize());
                            mTitleBar.setRightResource2(R.mipmap.photographerinterested, 0);
                            showToastPopWindow(ImageName.getAppString(R.string.securitydigital));
                        }
                    }
                }else{
                    finish();
                }
            }
        });
    }


    @Override
    public int getLayoutView() {
        return R.layout.nutmistake;
    }

    @Override
    public void registerRxBus() {
        // On a Bundle event, handled on the main scheduler, a visible error layout triggers the
        // same retry as tapping it; exceptions are printed and dropped.
        bindSubscription(EventBus.getInstance().observe(StringDecoder.decode("", ""), Bundle.class)
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ThrowingConsumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        try{
                            if(errorLayout != null && errorLayout.getVisibility() == View.VISIBLE){
                                errorClick(errorLayout);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

}
