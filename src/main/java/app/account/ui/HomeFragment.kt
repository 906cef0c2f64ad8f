/*
 * Runs the home screen: buttons that navigate to other pages, a news list and a gold price panel.
 * On each resume it fetches news only if none is held yet, and starts a coroutine that requests
 * the gold price at once and then every 30 seconds. onPause cancels that coroutine, so polling
 * runs only while the fragment is resumed. Each price response is parsed into a GoldItem field,
 * which showGoldPrice copies into the panel on the UI thread.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adapter2.NewsAdapter
import app.common2.PageNavigator
import app.ui.binding.HomeBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJNewsItem
import com.melnorix.mktapp.model.response.FBHJNewsResponse
import com.melnorix.mktapp.model.response.GoldItem
import com.melnorix.mktapp.ui.activity.FBHJMainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import net.ellazo.NewsResponseCallback
import callback.StringResultCallback
import net.rendalia.ApiRepository
import org.json.JSONObject

class HomeFragment: BaseFragment() {

    private val binding by lazy { HomeBinding.inflate(layoutInflater) }

    private var newsAdapter: NewsAdapter? = null
    /**
     * Holds the fetched news; loadNews treats an empty list as not yet loaded, and the adapter is
     * given this same list.
     */
    private val newsItems = ArrayList<FBHJNewsItem>()

    private var goldItem: GoldItem? = null

    private var timerJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.qrmy_home_fragment
    }

    override fun initViews() {}

    override fun bindListeners() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.homeToGoldIntro.setOnClickListener { onGoldIntroClick(it) }
        binding.homeToCoin.setOnClickListener { onNewsClick(it) }
        binding.homeToProfit.setOnClickListener { openProfitCalc(it) }
        binding.homeToFinance.setOnClickListener { openFinanceCalc(it) }
        binding.homeNewsNextButton.setOnClickListener { onMoreNewsClick(it) }

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        timerJob?.cancel()
        timerJob = null
    }

    override fun onResume() {
        super.onResume()

        host?.setBottomNavVisible(true)
        host?.initImmersionBar()  // 设置状态栏颜色和图标

        loadNews()
        startTimer()
    }

    private fun loadNews() {
        // Example: the first resume fetches and appends the items, so later resumes skip the
        // request; if the response carried no items, the list stays empty and the next resume asks
        // again.
        if (newsItems.isEmpty()) {
            ApiRepository.fetchNews(host,"1007", object : NewsResponseCallback {
                override fun onSuccess(response: FBHJNewsResponse) {
                    newsItems.addAll(response.ch_msg)

                    // The adapter is created on the first success and bound to the list view;
                    // after that, setList hands it the same accumulated list.
                    if (newsAdapter == null) {
                        newsAdapter = NewsAdapter(host!!, newsItems)
                        binding.homeNewsList.adapter = newsAdapter
                    } else {
                        newsAdapter?.setList(newsItems)
                    }
                }

                override fun onFailRes(err: Int, errMsg: String) {

                }
            }, false)
        }
    }

    private fun loadGoldPrice() {
        // The request goes to a debug endpoint on the host named by build_gold_price_host, with
        // the upstream URL, the method and an empty params object in the query.
        val requestParams = getString(R.string.build_gold_price_host) + "index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/shgold2&method=get&params={}"

        ApiRepository.sendRequest(requestParams, object: StringResultCallback {
            override fun onSuccess(content: String) {
                try {
                    val json = JSONObject(content)

                    // The payload arrives as a string under "response"; every backslash is removed
                    // from it before it is parsed as a second JSON object.
                    val response = json.optString("response")
                    val destString = response.replace("\\", "")

                    val response2 = JSONObject(destString)
                    val data = response2.optJSONObject("data")
                    // Each step uses opt calls, so a missing data, list or "AuT+D" object yields
                    // null, and then nothing is stored or shown.
                    val goldContent = data?.optJSONObject("list")?.optJSONObject("AuT+D")

                    if (goldContent != null) {
                        val type = goldContent.optString("type")
                        val typeName = goldContent.optString("typename")
                        val price = goldContent.optString("price")
                        val buyPrice = goldContent.optString("buyprice")
                        val sellPrice = goldContent.optString("sellprice")
                        val changeQuantity = goldContent.optString("changequantity")
                        val changePercent = goldContent.optString("changepercent")
                        val openingPrice = goldContent.optString("openingprice")
                        val maxPrice = goldContent.optString("maxprice")
                        val minPrice = goldContent.optString("minprice")
                        val lastClosingPrice = goldContent.optString("lastclosingprice")
                        val tradeAmount = goldContent.optString("tradeamount")
                        val unit = goldContent.optString("unit")
                        val updateTime = goldContent.optString("updatetime")

                        goldItem = GoldItem(type, typeName, price, buyPrice, sellPrice, changeQuantity, changePercent,
                            openingPrice, maxPrice, minPrice, lastClosingPrice, tradeAmount, unit, updateTime)

                        // Views may only be touched on the main thread, so the display step is
                        // posted there; if host is null, the price is stored but not shown.
                        host?.runOnUiThread {
                            showGoldPrice()
                        }
                    }
                } catch (_: Exception) {
                }
            }

            override fun onFailRes(err: Int, errMsg: String?) {

            }
        })
    }

    private fun startTimer() {
        // Cancelling any earlier job first keeps at most one polling loop alive.
        timerJob?.cancel()
        // Refresh the gold price every 30 seconds
        timerJob = lifecycleScope.launch {
            flow {
                // The loop ends only through cancellation, which takes effect at delay; the first
                // request goes out at once and the next one 30000 ms later.
                while (true) {
                    loadGoldPrice()
                    emit(Unit)

                    delay(30000)
                }
            }.launchIn(this)
        }
    }

    /**
     * Shows the price, change percent, max price and trade amount as raw strings from the
     * response; it does nothing until a price has been parsed.
     */
    private fun showGoldPrice() {
        // 实时黄金价格
        goldItem?.let {
            binding.homeGoldPrice.text = it.price
            binding.homePercentContent.text = it.changepercent
            binding.homeHighestContent.text = it.maxprice
            binding.homeDealAmountContent.text = it.tradeamount
        }
    }

    //点击黄金简介
    private fun onGoldIntroClick(view: View) {
        host?.let { PageNavigator.openGoldIntro(it) }
    }

    //点击黄金资讯
    private fun onNewsClick(view: View) {
        (host as FBHJMainActivity?)?.selectPage(1, "")
    }

    //点击按钮，跳入第一个页面--盈利计算
    private fun openProfitCalc(view: View) {
        host?.showFragment(ProfitCalcFragment())
    }

    //点击按钮，跳入第二个页面--金融知识
    private fun openFinanceCalc(view: View) {
        host?.showFragment(FinanceCalcFragment())
    }

    //点击查看更多新闻
    private fun onMoreNewsClick(view: View) {
        host?.let { PageNavigator.openGoldNews(it) }
    }
}
