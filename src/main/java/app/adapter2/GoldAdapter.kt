/*
 * Lists gold quotes with their latest and opening prices. The prices are shown as raw strings
 * until updateRates supplies a rate table and a base code. After that, each price is multiplied by
 * the base currency's rate and divided by the USD rate. The first row shows a title header, and
 * the last row hides its divider.
 */
package app.adapter2

import android.view.View
import app.ui.binding.CurrencyGoldItemBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.GoldItem
import com.melnorix.mktapp.model.response.OnlineCurrencyModel
import java.text.DecimalFormat
import util.NumberParser
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoldAdapter(data: List<GoldItem>) : BaseQuickAdapter<GoldItem, BaseViewHolder>(R.layout.fbhj_currency_gold_item, data.toMutableList()) {

    /**
     * This stays null until updateRates runs, and while it is null the prices are shown
     * unconverted.
     */
    private var rateModel: OnlineCurrencyModel? = null
    private var baseCode = ""

    override fun convert(holder: BaseViewHolder, item: GoldItem) {
        val binding = CurrencyGoldItemBinding.bind(holder.itemView)
        binding.currencyGoldProduct.text = item.typename
        binding.currencyGoldCode.text = item.type

        if (rateModel == null) {
            binding.currencyGoldLatestPrice.text = item.price
            binding.currencyGoldOpenPrice.text = item.openingprice
        } else {
            val priceValue = NumberParser.parseDoubleOrNull(item.price)
            val openingValue = NumberParser.parseDoubleOrNull(item.openingprice)
            val usdRate = rateModel?.rates?.get("USD")
            val baseRate = rateModel?.rates?.get(baseCode)

            if (priceValue != null && openingValue != null) {
                // For example, a price of 2000 with a base rate of 7.2 and a USD rate of 1.0 gives
                // 14400.00. If either price string does not parse, the two price views are left
                // unchanged.
                val price = priceValue * baseRate!! / usdRate!!
                val openPrice = openingValue * baseRate / usdRate
                val df = DecimalFormat("0.00")
                val priceStr = df.format(price)
                val openStr = df.format(openPrice)
                binding.currencyGoldLatestPrice.text = priceStr
                binding.currencyGoldOpenPrice.text = openStr
            }
        }

        if (holder.adapterPosition == 0) {
            binding.currencyGoldTitle.visibility = View.VISIBLE
        } else {
            binding.currencyGoldTitle.visibility = View.GONE
        }

        if (holder.adapterPosition == data.size - 1) {
            binding.currencyGoldDivider.visibility = View.GONE
        } else {
            binding.currencyGoldDivider.visibility = View.VISIBLE
        }
    }

    fun updateRates(model: OnlineCurrencyModel, code: String) {
        rateModel = model
        baseCode = code
        // Every row is rebound, so all prices switch to the new currency together.
        notifyDataSetChanged()
    }
}
