/*
 * Shows prices for the three metals in `symbols`, with a header for the user's chosen currency and
 * its exchange rate. On each resume, updateHeader reads the stored currency, draws its name and
 * icon, then calls updateRate. updateRate uses the cached rates or fetches them once, and every
 * path ends in loadGoldList. loadGoldList requests the price feed, parses each symbol into
 * goldItems, and gives the list to the adapter on the UI thread, adding rates when both rates and
 * currency are known. Closing the currency dialog reruns updateHeader.
 */
package app.account.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter2.GoldAdapter
import app.common2.AccountPreferences
import app.image2.RoundImageTransform
import app.ui.binding.CurrencyFragmentBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fbappxau.android.R
import com.melnorix.mktapp.model.record.CurrencyItem
import com.melnorix.mktapp.model.response.GoldItem
import com.melnorix.mktapp.model.response.OnlineCurrencyModel
import callback.CurrencyCallback
import callback.StringResultCallback
import net.rendalia.ApiRepository
import org.json.JSONObject
import java.text.DecimalFormat
import supposed.character.couch.behind.ImageName

class GoldPriceFragment : BaseFragment() {
    /**
     * Created on first access, so onCreateView and every later update work on the same view tree.
     */
    private val binding by lazy { CurrencyFragmentBinding.inflate(layoutInflater) }

    /**
     * This order sets the order of the list; a symbol missing from the response is skipped.
     */
    private val symbols = listOf("XAU", "XPT", "XPD")
    private lateinit var adapter: GoldAdapter
    private val goldItems = ArrayList<GoldItem>()
    /**
     * Kept after the first successful fetch, so later updateRate calls reuse it and skip the rate
     * request.
     */
    private var onlineModel: OnlineCurrencyModel? = null
    private var currencyItem: CurrencyItem? = null



    /**
     * Refreshes the header from stored preferences, so it always shows the latest saved currency,
     * then chains into the rate and price refresh.
     */
    @SuppressLint("SetTextI18n")
    fun updateHeader() {
        currencyItem = AccountPreferences.getInstance().getCurrency()

        binding.selectCurrencyText.text =
            "${currencyItem?.currencyName} ${currencyItem?.currencyCode}"

        Glide.with(ImageName.getApp()).load(currencyItem?.png)
            .transform(CenterCrop(), RoundImageTransform(host, 6))
            .into(binding.selectCurrencyIcon)

        updateRate()
    }

    @SuppressLint("SetTextI18n")
    fun updateRate() {
        // With cached rates, the header text is computed directly on the calling thread.
        if (null != onlineModel) {
            try {
                val transform: Double? =
                    currencyItem?.currencyCode?.let { getRate(onlineModel!!, it) }
                // For example, a rate of 7.2345 is shown as "7.23"; a missing rate leaves
                // transform null, and the resulting exception is caught with the text left
                // unchanged.
                val format = DecimalFormat("0.00").format(transform).toString()
                if (transform !=0.0)
                    binding.selectCurrencyTransform.text =
                        ImageName.getAppString(
                            R.string.fbhj_currency_transform,
                            format,
                            currencyItem?.currencyCode
                        )
            } catch (_: Exception) {
            }

            // The price list is reloaded on every call, whether or not the rate text was set.
            loadGoldList()
            return
        }
        ApiRepository.fetchCurrencyRates(host, object : CurrencyCallback {
            override fun onSuccess(response: OnlineCurrencyModel) {
                // Stored before the UI post so both the posted block and loadGoldList see the new
                // rates.
                onlineModel = response
                host?.runOnUiThread {
                    try {
                        val transform: Double? =
                            currencyItem?.currencyCode?.let { getRate(onlineModel!!, it) }
                        val format = DecimalFormat("0.00").format(transform).toString()
                        if (transform !=0.0)
                            binding.selectCurrencyTransform.text =
                                ImageName.getAppString(R.string.fbhj_currency_transform, format, currencyItem?.currencyCode)
                    } catch (_: Exception) {
                    }
                }
                // Called from the callback thread; loadGoldList posts its own UI work.
                loadGoldList()
            }

            override fun onFailRes(code: Int, message: String) {
                // The price list still loads without rates when the rate request fails.
                loadGoldList()
            }
        })
    }

    fun loadGoldList() {
        ApiRepository.sendRequest(
            ImageName.getApp().getString(R.string.build_gold_price_host) + "index/api/apiDebug?request_url=https://api.tanshuapi.com/api/gold/v1/gjgold2&method=get&params={}",
            object : StringResultCallback {
                override fun onSuccess(content: String) {
                    // Cleared before parsing, so a failed parse leaves the adapter with an empty
                    // list.
                    goldItems.clear()
                    try {
                        var response = JSONObject(content).optString("response")
                        // The payload arrives as an escaped JSON string
                        response = response.replace("\\", "")
                        symbols.forEach {
                            val data =
                                JSONObject(response).optJSONObject("data")?.optJSONObject("list")?.optJSONObject(it)
                            if (null != data) {
                                val item = GoldItem(
                                    data.optString("type"),
                                    data.optString("typename"),
                                    data.optString("price"),
                                    data.optString("buyprice"),
                                    data.optString("sellprice"),
                                    data.optString("changequantity"),
                                    data.optString("changepercent"),
                                    data.optString("openingprice"),
                                    data.optString("maxprice"),
                                    data.optString("minprice"),
                                    data.optString("lastclosingprice"),
                                    data.optString("tradeamount"),
                                    data.optString("unit"),
                                    data.optString("updatetime"),
                                )
                                goldItems.add(item)
                            }
                        }
                    } catch (_: Exception) {
                    }
                    // When host is null, the adapter is not updated.
                    host?.runOnUiThread {
                        adapter.setList(goldItems)
                        // Rates are applied only when both the rates and a currency are known.
                        if (null!=onlineModel && null!=currencyItem)
                            adapter.updateRates(onlineModel!!, currencyItem!!.currencyCode)
                    }
                }

                override fun onFailRes(code: Int, message: String?) {

                }
            })
    }

    /**
     * Returns null when the code is absent from the rates map.
     */
    fun getRate(response: OnlineCurrencyModel, currencyCode: String): Double? {
        return response.rates[currencyCode]
    }


    override fun getLayoutId(): Int {
        return R.layout.fbhj_currency_fragment
    }

    override fun initViews() {

    }

    override fun bindListeners() {
    }

    fun onButtonClick(v: View) {
        val dialog = CurrencySelectDialog()
        dialog.show(getChildManager()!!, dialog.tag)
        // Runs on any dismissal, whether or not a new currency was chosen.
        dialog.setOnDismissListener { updateHeader() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter is built on goldItems, the same list that loadGoldList clears and refills.
        adapter = GoldAdapter(goldItems)
        binding.goldProductList.adapter = adapter
        binding.selectCurrencyArea.setOnClickListener { v: View -> onButtonClick(v) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        host?.initImmersionBar(udesk.udeskasr.R.color.white)
        // Refreshes the header, rate and prices every time the fragment returns to the foreground.
        updateHeader()
    }
}
