/*
 * Profit calculator screen that subtracts a buy price from a sell price and multiplies the
 * difference by a trade weight. The binding is inflated lazily on first use in onCreateView, which
 * also sets the defaults and the calculate listener. Each calculate click checks the three inputs
 * in order and stops at the first empty one with a message. It then shows the whole-number result
 * inside the profit string resource. The gold/silver radio choice is stored in goldSelected.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.text.DecimalFormat

import app.ui.binding.FinanceCalFragmentBinding

import com.fbappxau.android.R

import supposed.character.couch.behind.ImageName

class FinanceCalcFragment : BaseFragment() {

    private val binding by lazy { FinanceCalFragmentBinding.inflate(layoutInflater) }
    /**
     * Starts true to match the gold button that setupViews checks, and the product radio group
     * updates it.
     */
    private var goldSelected = true

    override fun getLayoutId(): Int {
        return R.layout.fbhj_finance_cal_fragment
    }

    override fun initViews() {

    }

    override fun bindListeners() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupViews()
        binding.profitCalBtn.setOnClickListener { onCalculateClick(it) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        getBaseActivity()?.initImmersionBar(udesk.udeskasr.R.color.white)
    }

    private fun setGoldSelected(goldSelected: Boolean) {
        this.goldSelected = goldSelected
    }

    private fun setupViews() {
        binding.radioGoldBtn.isChecked = true
        // The placeholder stays until a calculation succeeds.
        binding.profitResult.text = ImageName.getAppString(R.string.fbhj_profit_result, "+/- xxxx")
        binding.radioProductGroup.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.radio_gold_btn -> {
                    setGoldSelected(true)
                }

                R.id.radio_silver_btn -> {
                    setGoldSelected(false)
                }
            }
        }
    }

    private fun onCalculateClick(view: View) {
        if (binding.buyInPriceInput.text.toString().isEmpty()) {
            getBaseActivity()?.showMessageDialog(ImageName.getAppString(R.string.fbhj_profit_hint_open))
            return
        }

        if (binding.sellOutPriceInput.text.toString().isEmpty()) {
            getBaseActivity()?.showMessageDialog(ImageName.getAppString(R.string.fbhj_profit_hint_close))
            return
        }

        if (binding.tradeWeightInput.text.toString().isEmpty()) {
            getBaseActivity()?.showMessageDialog(ImageName.getAppString(R.string.fbhj_profit_hint_number))
            return
        }

        // The checks above only reject empty text, so input like "." still parses to null here;
        // the result text then keeps its previous value.
        val buyInPrice = binding.buyInPriceInput.text.toString().toDoubleOrNull()
        val sellOutPrice = binding.sellOutPriceInput.text.toString().toDoubleOrNull()
        val tradeWeight = binding.tradeWeightInput.text.toString().toDoubleOrNull()
        if (buyInPrice != null && sellOutPrice != null && tradeWeight != null) {
            // For example, buy 500, sell 480 and weight 100 give (480 - 500) * 100 = -2000. That
            // formats as "-2,000", because "#,###" groups thousands and drops the fraction.
            val result = (sellOutPrice - buyInPrice) * tradeWeight
            val formatter = DecimalFormat("#,###")
            val resultValue = formatter.format(result)
            binding.profitResult.text = ImageName.getAppString(R.string.fbhj_profit_result, resultValue)
        }
    }


}
