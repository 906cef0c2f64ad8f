/*
 * Shows a news detail H5 page in a WebView, with a 60-second load timeout, an error panel with
 * retry, and an optional favorite toggle in the header. onCreate reads the intent extras, builds
 * h5Hosts unless the page type is "4", and wires the favorite button for type "5" when the user is
 * logged in. It then calls setupWebView, which leads to loadNewsPage. Each load arms a Timer task;
 * onPageFinished cancels it through PageLoadCallback and reveals the page only if the error panel
 * is not showing.
 */
package com.melnorix.mktapp.ui.activity

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import com.fbappxau.android.R
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.melnorix.mktapp.model.response.FBHJNewsItem
import app.common2.AccountPreferences
import app.common2.CommonUtil
import app.ui.binding.WebViewBinding
import app.net2.PagedRequest
import java.util.Timer
import java.util.TimerTask

/**
 * WebView 通用详情页，用于展示新闻详情等 H5 页面内容。
 * 支持收藏功能
 */
class FBHJWebViewActivity : BaseActivity() {
    private val binding: WebViewBinding by lazy { WebViewBinding.inflate(layoutInflater) }

    private var title = ""
    private var newsUrl = ""
    private var pageType = ""
    private var newsId = ""
    private var newsItem: FBHJNewsItem? = null
    private var h5Hosts: PagedRequest? = null
    /**
     * Tracks whether newsItem is in the liked list; checkFavorite sets it and the header button
     * flips it.
     */
    private var favorited: Boolean = false

    override fun getLayoutView(): Int {
        return R.layout.xhsb_web_view
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }

    /** 检查收藏状态 */
    fun checkFavorite(): Boolean {
        // newsId must parse as an integer; an empty or non-numeric id throws here, and onCreate's
        // catch then skips wiring the header button.
        val id = newsId.toInt()
        val liked = AccountPreferences.getInstance().getLikedNews()
        val isFavorite = liked.any { it.id == id }
        if (isFavorite) {
            binding.ytoujsDefaultHeader.setHeaderRightIcon(R.mipmap.icon_heart_active)
        } else {
            binding.ytoujsDefaultHeader.setHeaderRightIcon(R.mipmap.icon_heart_default)
        }


        return isFavorite
    }


    /**
     * One Timer serves the whole activity; onDestroy ends its thread, after which schedule throws
     * and scheduleTimeout's catch absorbs that.
     */
    private var timer = Timer()
    private var timeoutTask: TimerTask? = null

    /**
     * 设置超时处理任务（60 秒）
     */
    private fun scheduleTimeout() {
        try {
            // Cancelling first keeps at most one timeout pending, even though errorClick and
            // loadNewsPage both schedule one.
            cancelTimeout()
            val task = object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's background thread, so the view work is handed
                    // to the handler instead of being done here.
                    timeoutHandler.sendEmptyMessage(1001)
                }
            }
            timeoutTask = task
            timer.schedule(task, 60000L)
        } catch (e: Exception) {
        }
    }

    /**
     * 取消超时处理任务
     */
    private fun cancelTimeout() {
        timeoutTask?.apply {
            cancel()
            timeoutTask = null
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    private var timeoutHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                if (msg.what == 1001) {
                    showInfoContent(getString(R.string.xhsb_network_error1), null)
                    cancelTimeout()
                    // Hides the page and shows the error panel with the failing host; once this
                    // panel is visible, onPageFinished will not reveal a late page.
                    binding.webview.visibility = View.GONE
                    val host = CommonUtil.getSafeHost(newsUrl)
                    Log.e(TAG, "失败域名：${host}")
                    binding.netErrorLayout.text = """
                            ${getString(R.string.xhsb_no_network_error3)}(1010)
                            ${host}
                            """.trimIndent()
                    binding.errorLayout.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }
        }
    }


    /** 错误页面点击重试 */
    fun errorClick(view: View?) {
        binding.errorLayout.visibility = View.GONE
        // Resets h5Hosts before loadNewsPage reads its value to build the new URL.
        h5Hosts?.reset()
        scheduleTimeout()
        loadNewsPage()
    }

    /**
     * 配置并加载 WebView 内容
     */
    private fun setupWebView() {
        // The WebView stays hidden until onPageFinished shows it, so a half-loaded page is never
        // seen.
        binding.webview.visibility = View.GONE
        binding.webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            //支持内容重新布局
            setUseWideViewPort(true)
            loadWithOverviewMode = true
            //是否允许定位权限
            setGeolocationEnabled(true)
            //不显示缩放按钮
            builtInZoomControls = false
        }
        //webView不显示水平滚动条
        binding.webview.isHorizontalScrollBarEnabled = false
        //垂直滚动条覆盖在内容上
        binding.webview.setVerticalScrollbarOverlay(true)
        binding.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        //webview-默认编码，可解决乱码问题
        binding.webview.settings.defaultTextEncodingName = "utf-8"
        binding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        //增加error的容错显示
        binding.webview.webViewClient = PageWebViewClient(binding, h5Hosts, object :
            PageLoadCallback {
            override fun onPageReady() {
                cancelTimeout()
            }
        })
        loadNewsPage()
    }

    /**
     * 构建并加载当前新闻详情页 URL
     */
    fun loadNewsPage() {
        val params = "news/h5/$newsId"
        // With hosts, the URL is the host value plus the path, so prefix P and id 42 give P +
        // "news/h5/42". Without hosts (page type "4"), newsId itself is loaded as the URL.
        newsUrl = h5Hosts?.let { it.getValue() + params } ?: newsId
        Log.e(TAG, "资讯详情 mNewsUrl == $newsUrl")
        scheduleTimeout()
        binding.webview.loadUrl(newsUrl)
    }

    /** 初始化布局，读取 Intent 中的新闻数据并构建 WebView */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Remote WebView debugging follows the app's debuggable flag.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        // 点击不做处理
        binding.netErrorBtn.setOnClickListener {
        }
        title = intent.getStringExtra("title").toString()
        // A missing extra gives null, and toString turns that into "null", which matches neither
        // "4" nor "5"; such a page gets hosts and no favorite button.
        pageType = intent.getStringExtra("key").toString()
        newsId = intent.getStringExtra("id") ?: ""
        newsItem = intent.getSerializableExtra("item") as FBHJNewsItem?
        if (newsId.isEmpty() && null != newsItem) {
            newsId = newsItem?.id.toString()
        }

        binding.ytoujsDefaultHeader.setTitle(title)

        if (pageType != "4") {
            h5Hosts = PagedRequest("H5_POSITION_TAG")
        }

        if (pageType == "5") {
            try {
                if (!AccountPreferences.getInstance().isLoggedIn()) {
                    setupWebView()
                    // Returning here avoids a second setupWebView call; logged-out users get no
                    // header button action.
                    return
                }
                favorited = checkFavorite()
                binding.ytoujsDefaultHeader.setHeaderBtnAction(Runnable {
                    // Each tap flips the icon, the flag and the stored list together; with no
                    // newsItem, only the icon and the flag change.
                    if (favorited) {
                        binding.ytoujsDefaultHeader.setHeaderRightIcon(R.mipmap.icon_heart_default)
                        favorited = false
                        newsItem?.let { AccountPreferences.getInstance().removeLikedNews(it) }
                    } else {
                        binding.ytoujsDefaultHeader.setHeaderRightIcon(R.mipmap.icon_heart_active)
                        favorited = true
                        newsItem?.let { AccountPreferences.getInstance().addLikedNews(it) }
                    }
                })
            } catch (e: Exception) {
            }
        }
        setupWebView()
    }

    /** 页面销毁时取消超时任务与计时器 */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimeout()
        // Ends the timer thread after its task is cancelled; the timer cannot be reused
        // afterwards.
        timer.cancel()
    }

    /** 从窗口分离时释放 WebView 资源 */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseWebView()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    /**
     * 释放 WebView 资源以防止内存泄漏
     */
    private fun releaseWebView() {
        (binding.webview.parent as ViewGroup).removeView(binding.webview)
        binding.webview.stopLoading()
        binding.webview.settings.javaScriptEnabled = false
        binding.webview.webViewClient = null
        binding.webview.webChromeClient = null
        binding.webview.clearHistory()
        binding.webview.clearView()
        binding.webview.removeAllViewsInLayout()
        binding.webview.removeAllViews()
        // Any exception from destroy is swallowed, so the rest of the teardown continues.
        runCatching {
            binding.webview.destroy()
        }
    }

    /** 页面加载完成后的回调 */
    interface PageLoadCallback {
        fun onPageReady()
    }

    /**
     * 配置 WebView 行为，包括错误兜底与链接跳转
     */
    class PageWebViewClient(val binding: WebViewBinding,
                            val h5Hosts: PagedRequest?,
                            val callback: PageLoadCallback)
        : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every URL returns true, so .jpg and .png links are neither loaded nor passed on,
            // while all other links load in this same WebView.
            if (!url.endsWith(".jpg") && !url.endsWith(".png"))
                binding.webview.loadUrl(url)
            return true
        }


        override fun onPageFinished(view: WebView, url: String) {
            callback.onPageReady()

            // If the timeout has already shown the error panel, the page stays hidden and the host
            // state is not saved.
            if (binding.errorLayout.visibility != View.VISIBLE) {
                h5Hosts?.saveState()
                binding.webview.visibility = View.VISIBLE
                binding.errorLayout.visibility = View.GONE
            }
        }

    }
}
