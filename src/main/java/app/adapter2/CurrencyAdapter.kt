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
import u2.a_2
import u2.b_2

class CurrencyAdapter(private val dialogFragment: CurrencySelectDialog, data: List<CurrencyItem>) : a_2<CurrencyItem, b_2>(R.layout.fbhj_change_currency_item, data) {

    override fun k(holder: b_2, item: CurrencyItem) {
        val binding = CurrencyItemBinding.bind(holder.itemView)
        binding.currencyName.text = item.currencyName
        binding.currencyCode.text = item.currencyCode
        // The application-scoped load is not tied to the dialog's lifecycle.
        Glide.with(ImageName.getApp())
            .load(item.png)
            .transform(CenterCrop(), RoundImageTransform(v, 6))
            .into(binding.currencyIcon)

        // A tap stores the chosen currency and closes the dialog. Nothing else is notified here.
        binding.root.setOnClickListener {
            AccountPreferences.getInstance().saveCurrency(item)
            dialogFragment.dismiss()
        }
    }
}
