/*
 * Estimates the profit or loss of a gold or silver trade from an open price, a close price and a
 * quantity. Two radio groups update the `goldSelected` and `buySelected` flags, and the calculate
 * button reads those flags together with the three text inputs. The calculation multiplies the
 * contract size, the price difference in the trade direction and the quantity. The result is
 * grouped with commas and placed into a result string resource. Until the first successful
 * calculation, that string shows a placeholder.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ProfitCalBinding
import com.fbappxau.android.R
import supposed.character.couch.behind.ImageName
import java.text.DecimalFormat

class ProfitCalcFragment : BaseFragment() {

    private val binding: ProfitCalBinding by lazy { ProfitCalBinding.inflate(layoutInflater) }
    /**
     * Index 0 is used when gold is selected and index 1 for silver. One gold lot counts as 100
     * units and one silver lot as 5000.
     */
    private val contractSizes = listOf(100, 5000)
    private var goldSelected = true
    private var buySelected = true

    override fun getLayoutId(): Int = R.layout.fbhj_profit_cal_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setupViews()
        binding.profitCalButton.setOnClickListener { onCalculateClicked(it) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Passes a white color resource to the host's immersion bar setup.
        host?.initImmersionBar(udesk.udeskasr.R.color.white)
    }

    override fun initViews() {
    }

    override fun bindListeners() {
    }

    private fun setupViews() {
        // These match the fields' initial true values. The change listeners are attached
        // afterwards, so these checks fire no callback.
        binding.radioDirectionBuy.isChecked = true
        binding.radioGoldButton.isChecked = true
        // Placeholder text shown until a calculation succeeds.
        binding.profitResult.text = ImageName.getAppString(R.string.fbhj_finance_result, "+/- xxxx")
        binding.radioProductGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_gold_btn -> setGoldSelected(true)
                R.id.radio_silver_btn -> setGoldSelected(false)
            }
        }
        binding.radioDirectionGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_direction_buy -> setBuyDirection(true)
                R.id.radio_direction_sell -> setBuyDirection(false)
            }
        }
    }

    private fun onCalculateClicked(view: View) {
        // Empty fields are checked in order from open price to close price to quantity, and only
        // the first empty one is reported.
        if (binding.openPriceInput.text.toString().isEmpty()) {
            host?.showToast(ImageName.getAppString(R.string.fbhj_profit_hint_open))
            return
        }
        if (binding.closePriceInput.text.toString().isEmpty()) {
            host?.showToast(ImageName.getAppString(R.string.fbhj_profit_hint_close))
            return
        }
        if (binding.tradeNumInput.text.toString().isEmpty()) {
            host?.showToast(ImageName.getAppString(R.string.fbhj_profit_hint_number))
            return
        }

        val openPrice = binding.openPriceInput.text.toString().toDoubleOrNull()
        val closePrice = binding.closePriceInput.text.toString().toDoubleOrNull()
        val quantity = binding.tradeNumInput.text.toString().toDoubleOrNull()

        // Non-numeric text such as "1.2.3" parses to null, so the method returns without a message
        // and the previous result stays on screen.
        if (openPrice != null && closePrice != null && quantity != null) {
            val contractSize = if (goldSelected) contractSizes[0] else contractSizes[1]
            // A buy earns close minus open, and a sell earns open minus close. For gold bought at
            // 1900, closed at 1910, quantity 2, the profit is 100 × 10 × 2 = 2000. For silver sold
            // at 25 and closed at 24, quantity 1, it is 5000 × 1 × 1 = 5000.
            val (buy, sell) = if (buySelected) closePrice to openPrice else openPrice to closePrice
            val profit = contractSize * (buy - sell) * quantity
            // The pattern has no decimals, so fractions are rounded off. A loss keeps its minus
            // sign; 2000 becomes "2,000" and -1234.4 becomes "-1,234".
            val resultStr = DecimalFormat("#,###").format(profit)
            binding.profitResult.text = ImageName.getAppString(R.string.fbhj_finance_result, resultStr)
        }
    }

    /**
     * Called from the direction radio group's listener; the new value takes effect at the next
     * calculation.
     */
    fun setBuyDirection(isBuy: Boolean) {
        buySelected = isBuy
    }

    fun setGoldSelected(isGold: Boolean) {
        goldSelected = isGold
    }

}
