/*
 * Shows a list of three tiles, each pairing an icon with a title string, whose click handlers ask
 * the host to open a profit, finance or gold price screen. A new item list and a new adapter are
 * built each time the view is created. On resume, the host's bottom navigation is shown and its
 * status bar is set up.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter2.CoinAdapter
import app.ui.binding.ClassListBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import supposed.character.couch.behind.ImageName

class CoinFragment : BaseFragment() {

    /**
     * Inflated lazily on first access, so every onCreateView call on one instance returns the same
     * root view and attaches a fresh adapter to the same list view.
     */
    private val binding by lazy { ClassListBinding.inflate(layoutInflater) }

    private var adapter: CoinAdapter? = null

    private fun loadCoinItems() {
        val list = mutableListOf<HomeItem>()
        list.add(HomeItem(R.mipmap.coin_main_title1, ImageName.getAppString(R.string.fbhj_coin_title1)) {
            host?.showFragment(ProfitCalcFragment())
        })
        list.add(HomeItem(R.mipmap.coin_main_title2, ImageName.getAppString(R.string.fbhj_coin_title2)) {
            host?.showFragment(FinanceCalcFragment())
        })
        list.add(HomeItem(R.mipmap.coin_main_title3, ImageName.getAppString(R.string.fbhj_coin_title3)) {
            host?.showFragment(GoldPriceFragment())
        })

        adapter = CoinAdapter(list)

        binding.homeClassList.adapter = adapter
    }

    override fun getLayoutId(): Int{
        return R.layout.qrmy_class_fragment
    }

    override fun initViews() {}

    override fun bindListeners() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loadCoinItems()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        host?.setBottomNavVisible(true)
        host?.initImmersionBar()  // 设置状态栏颜色和图标
    }
}
