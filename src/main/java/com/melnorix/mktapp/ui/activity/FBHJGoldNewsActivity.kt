/*
 * Loads a news list once in onCreate through ApiRepository.fetchNews. The result is shown with a
 * NewsAdapter on binding.accountList. A successful response adds its ch_msg items to newsList, and
 * a failure is ignored, so the screen keeps whatever it already shows.
 */
package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import app.adapter2.NewsAdapter
import app.base.BaseActivity
import app.ui.binding.GoldNewsBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJNewsItem
import com.melnorix.mktapp.model.response.FBHJNewsResponse
import net.ellazo.NewsResponseCallback
import net.rendalia.ApiRepository

class FBHJGoldNewsActivity : BaseActivity() {

    private val binding by lazy { GoldNewsBinding.inflate(layoutInflater) }
    /**
     * Collects the items from every successful response. It is never cleared, so a second success
     * adds to the earlier items instead of replacing them.
     */
    private val newsList = ArrayList<FBHJNewsItem>()
    private var adapter : NewsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        loadNews()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    override fun getLayoutView(): Int {
        return R.layout.fbhj_gold_news_activity
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }

    private fun loadNews() {
        // The "1007" value is passed to fetchNews unchanged.
        ApiRepository.fetchNews(this, "1007", object : NewsResponseCallback {
            override fun onSuccess(response: FBHJNewsResponse) {
                // Items are added before the adapter step, so both branches below see the combined
                // list.
                newsList.addAll(response.ch_msg)
                // The adapter is created on the first success only. Later successes pass the same
                // newsList instance to setList.
                if (adapter==null) {
                    adapter = NewsAdapter(this@FBHJGoldNewsActivity, newsList)
                    binding.accountList.adapter = adapter
                } else {
                    adapter?.setList(newsList)
                }
            }

            // Failures change neither the list nor the adapter and show no message.
            override fun onFailRes(code: Int, message: String) {
            }
        })
    }

}
