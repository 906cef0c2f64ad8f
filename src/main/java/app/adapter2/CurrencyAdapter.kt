/*
 * Lists currencies inside the currency selection dialog. Each row shows a name, a code and a
 * rounded icon, and tapping a row saves that currency to AccountPreferences and closes the dialog.
 */
package app.adapter2

import app.account.ui.CurrencySelectDialog
import app.common2.AccountPreferences
import app.image2.RoundImageTransform
import app.ui.binding.CurrencyItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fbappxau.android.R
import com.melnorix.mktapp.model.record.CurrencyItem
import supposed.character.couch.behind.ImageName
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CurrencyAdapter(private val dialogFragment: CurrencySelectDialog, data: List<CurrencyItem>) : BaseQuickAdapter<CurrencyItem, BaseViewHolder>(R.layout.fbhj_change_currency_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: CurrencyItem) {
        val binding = CurrencyItemBinding.bind(holder.itemView)
        binding.currencyName.text = item.currencyName
        binding.currencyCode.text = item.currencyCode
        // The icon is loaded with Glide using the context from ImageName.getApp(). It is
        // center-cropped first, then rounded with radius argument 6.
        Glide.with(ImageName.getApp())
            .load(item.png)
            .transform(CenterCrop(), RoundImageTransform(context, 6))
            .into(binding.currencyIcon)

        // Every bind replaces the row listener, so a recycled row saves the item it currently
        // shows.
        binding.root.setOnClickListener {
            AccountPreferences.getInstance().saveCurrency(item)
            dialogFragment.dismiss()
        }
    }
}
