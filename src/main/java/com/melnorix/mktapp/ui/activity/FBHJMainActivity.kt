package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.BaseFragment
import app.account.ui.CoinFragment
import app.account.ui.CryptoPracticeFragment
import app.account.ui.HomeFragment
import app.account.ui.MoreFragment
import app.adapter2.TabAdapter
import app.base.BaseActivity
import com.fbappxau.android.R

/**
 * 主页：底部四个标签（首页、金币、工具、更多）切换对应的页面，页面实例只创建一次。
 */
class FBHJMainActivity : BaseActivity() {

    private val pages = arrayOf<BaseFragment>(HomeFragment(), CryptoPracticeFragment(), CoinFragment(), MoreFragment())
    private var tabAdapter: TabAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectPage(0, "")
    }

    override fun getLayoutView(): Int {
        return R.layout.wfgj_main_activity
    }

    override fun initLayoutView() {
        tabAdapter = TabAdapter(this).apply {
            setOnItemClickListener { _, _, position -> selectPage(position, "") }
        }
        findViewById<RecyclerView>(R.id.wfgj_bottom_navigation)?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = tabAdapter
        }
    }

    override fun initViewData() {
    }

    /**
     * Shows the page of the tab at index and marks that tab; an index outside the four tabs is
     * ignored. from names the page that asked for the switch.
     */
    fun selectPage(index: Int, from: String) {
        if (index !in pages.indices) {
            return
        }
        tabAdapter?.setSelectedIndex(index)
        showFragment(pages[index], false)
    }

    override fun setNavIndex() {
        super.setNavIndex()
        val index = pages.indexOf(currentFragment)
        if (index >= 0) {
            tabAdapter?.setSelectedIndex(index)
        }
    }

    /** A calculator opened from a tab closes first; on a tab page back leaves the app. */
    override fun onBackPressed() {
        handleBackPressed()
    }
}
