/*
 * Lists news items as titled rows, and only the last row hides its divider. Tapping a row opens
 * the item through PageNavigator.openNewsWeb with a fixed page title and the string "5".
 */
package app.adapter2

import android.view.View
import app.base.BaseActivity
import app.common2.PageNavigator
import app.ui.binding.SettingItemBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJNewsItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FollowAdapter(private val baseActivity: BaseActivity, data: List<FBHJNewsItem>) : BaseQuickAdapter<FBHJNewsItem, BaseViewHolder>(R.layout.fbhj_more_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: FBHJNewsItem) {
        val binding = SettingItemBinding.bind(holder.itemView)
        binding.settingText.text = item.title
        // Both branches set the divider because recycled rows keep the visibility from their
        // previous position. For example, with 3 items only position 2 hides it.
        if (holder.adapterPosition == data.size - 1) {
            binding.settingDivider.visibility = View.GONE
        } else {
            binding.settingDivider.visibility = View.VISIBLE
        }

        binding.root.setOnClickListener {
            PageNavigator.openNewsWeb(baseActivity, "我的关注", item, "5")
        }
    }
}
