/*
 * Lists news items with a title, an author line and an image loaded by Glide. Tapping a row opens
 * it through PageNavigator.openNewsWeb, and the last row hides its divider.
 */
package app.adapter2

import android.view.View
import app.base.BaseActivity
import app.common2.PageNavigator
import app.ui.binding.NewsItemBinding
import com.bumptech.glide.Glide
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJNewsItem
import supposed.character.couch.behind.ImageName
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NewsAdapter(private val baseActivity: BaseActivity, data: List<FBHJNewsItem>) : BaseQuickAdapter<FBHJNewsItem, BaseViewHolder>(R.layout.ytoujs_news_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: FBHJNewsItem) {
        val binding = NewsItemBinding.bind(holder.itemView)
        binding.newsText.text = item.title
        // The author text comes from a format string resource filled with item.author.
        binding.newsAuthor.text = ImageName.getAppString(R.string.fbhj_news_author_title, item.author)
        // news_dummy is shown both while the image loads and when the load fails.
        Glide.with(ImageName.getApp())
            .load(item.image)
            .placeholder(R.mipmap.news_dummy)
            .error(R.mipmap.news_dummy)
            .centerCrop()
            .into(binding.newsImage)

        binding.root.setOnClickListener {
            // Here the page title comes from a string resource, while "5" is passed through as it
            // is.
            PageNavigator.openNewsWeb(baseActivity, ImageName.getAppString(R.string.fbhj_more_title1), item, "5")
        }

        // The divider is set in both branches because recycled rows keep the visibility from their
        // earlier position.
        if (holder.adapterPosition == data.size - 1) {
            binding.newsDivider.visibility = View.GONE
        } else {
            binding.newsDivider.visibility = View.VISIBLE
        }
    }
}
