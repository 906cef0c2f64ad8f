package app.adapter2

import app.ui.binding.CoinIconBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import u2.a_2
import u2.b_2

class CoinAdapter(data: List<HomeItem>) : a_2<HomeItem, b_2>(R.layout.fbhj_coin_item, data) {

  override fun k(holder: b_2, item: HomeItem) {
    val binding = CoinIconBinding.bind(holder.itemView)
    binding.coinIcon.setImageResource(item.image)
    // Each icon's behaviour comes from the action set on its HomeItem.
    binding.coinIcon.setOnClickListener {
      item.action.invoke()
    }
  }
}
