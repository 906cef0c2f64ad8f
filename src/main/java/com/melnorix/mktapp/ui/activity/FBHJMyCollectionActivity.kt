package com.melnorix.mktapp.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.FollowAdapter
import app.base.BaseActivity
import app.common2.AccountPreferences
import app.ui.binding.MyCollectionActivityBinding
import com.fbappxau.android.R

/**
 * 我的关注：当前账户收藏的新闻。每次回到本页重新读取，在详情页取消的收藏随即消失。
 */
class FBHJMyCollectionActivity : BaseActivity() {

    private val binding by lazy { MyCollectionActivityBinding.inflate(layoutInflater) }

    override fun getLayoutView(): Int {
        return R.layout.ytoujs_my_collection_activity
    }

    override fun initLayoutView() {
        setContentView(binding.root)
        binding.accountList.layoutManager = LinearLayoutManager(this)
    }

    override fun initViewData() {
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
        val liked = AccountPreferences.getInstance().getLikedNews()
        binding.collectionListEmpty.visibility = if (liked.isEmpty()) View.VISIBLE else View.GONE
        binding.collectionListNotEmpty.visibility = if (liked.isEmpty()) View.GONE else View.VISIBLE
        binding.accountList.adapter = FollowAdapter(this, liked)
    }
}
