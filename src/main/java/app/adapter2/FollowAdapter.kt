package app.adapter2

import android.view.View
import app.base.BaseActivity
import app.common2.PageNavigator
import app.ui.binding.SettingItemBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJNewsItem
import u2.a_2
import u2.b_2

class FollowAdapter(private val baseActivity: BaseActivity, data: List<FBHJNewsItem>) : a_2<FBHJNewsItem, b_2>(R.layout.fbhj_more_item, data) {

    override fun k(holder: b_2, item: FBHJNewsItem) {
        val binding = SettingItemBinding.bind(holder.itemView)
        binding.settingText.text = item.title
        // The last row drops its divider. VISIBLE is set explicitly because recycled views keep
        // their old visibility.
        if (holder.adapterPosition == o().size - 1) {
            binding.settingDivider.visibility = View.GONE
        } else {
            binding.settingDivider.visibility = View.VISIBLE
        }

        binding.root.setOnClickListener {
            // A fixed title, unlike NewsAdapter, which reads a string resource.
            PageNavigator.openNewsWeb(baseActivity, "我的关注", item, "5")
        }
    }
}
