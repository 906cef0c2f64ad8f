/*
 * Shows a practice screen listing four coin entries, each of which opens a coin detail page when
 * tapped. The view comes from a lazily inflated binding, and `loadItems` fills its list before
 * `onCreateView` returns the root. Each entry's click handler passes a fixed index from 0 to 3 to
 * the navigator. On each resume the host shows the bottom navigation and sets up the immersion
 * bar.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter2.CoinAdapter
import app.common2.PageNavigator
import app.ui.binding.PracticeBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem

class CryptoPracticeFragment : BaseFragment() {

    /**
     * Inflated on first access with the fragment's own inflater, so the `inflater` and `container`
     * passed to `onCreateView` are not used for it.
     */
    private val binding: PracticeBinding by lazy { PracticeBinding.inflate(layoutInflater) }
    private lateinit var adapter: CoinAdapter

    override fun getLayoutId(): Int = R.layout.qrmy_practice_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called before returning the root; its first touch of `binding` triggers the inflation.
        loadItems()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        host?.setBottomNavVisible(true)
        host?.initImmersionBar()
    }

    override fun initViews() {
    }

    override fun bindListeners() {
    }

    private fun loadItems() {
        val items = ArrayList<HomeItem>()
        // Each entry's index matches its list position. Tapping does nothing once the fragment has
        // no host.
        items.add(HomeItem(R.mipmap.coin_title_1, "") {
            host?.let { PageNavigator.openCoinDetail(it, 0) }
        })
        items.add(HomeItem(R.mipmap.coin_title_2, "") {
            host?.let { PageNavigator.openCoinDetail(it, 1) }
        })
        items.add(HomeItem(R.mipmap.coin_title_3, "") {
            host?.let { PageNavigator.openCoinDetail(it, 2) }
        })
        items.add(HomeItem(R.mipmap.coin_title_4, "") {
            host?.let { PageNavigator.openCoinDetail(it, 3) }
        })

        adapter = CoinAdapter(items)
        binding.coinList.adapter = adapter
    }
}
