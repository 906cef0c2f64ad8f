/*
 * Shows each HomeItem as a single icon in a list, and tapping an icon runs that item's own
 * onClick.
 */
package app.adapter2

import app.ui.binding.CoinIconBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CoinAdapter(data: List<HomeItem>) : BaseQuickAdapter<HomeItem, BaseViewHolder>(R.layout.fbhj_coin_item, data.toMutableList()) {

  override fun convert(holder: BaseViewHolder, item: HomeItem) {
    val binding = CoinIconBinding.bind(holder.itemView)
    binding.coinIcon.setImageResource(item.image)
    // The listener is replaced on every bind, so a recycled icon runs the action of the item it
    // now shows.
    binding.coinIcon.setOnClickListener {
      item.onClick.invoke()
    }
  }
}
