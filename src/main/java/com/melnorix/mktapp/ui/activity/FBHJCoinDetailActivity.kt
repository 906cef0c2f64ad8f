/*
 * Shows a screen with one of four fixed sets of coin images, chosen by an integer that the
 * launching intent passes in. onCreate inflates the view binding, makes it the content view, reads
 * the "key" extra into category and then calls populateList. populateList sets the header title
 * from a string resource and attaches a CoinAdapter, built over image-only HomeItem entries, to
 * the recycler view. Nothing else in this class changes the list once it is attached. onResume
 * reapplies the immersion bar in white each time the screen comes back to the front.
 */
package com.melnorix.mktapp.ui.activity

import app.adapter2.CoinAdapter
import android.os.Bundle
import app.base.BaseActivity
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import databinding.FbhjCoinDetailBinding
import supposed.character.couch.behind.ImageName

/*
金币详情
*/
class FBHJCoinDetailActivity : BaseActivity() {

    /**
     * Picks the branch in populateList: 0 to 3 each map to one image set. Any other value matches
     * no branch, because the when has no else, so the title stays unset and the list stays empty.
     */
    var category = 0

    /**
     * Lazy, so layoutInflater is first used in onCreate, where the activity's window already
     * exists.
     */
    val binding by lazy {
        FbhjCoinDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view comes from the binding here; this class itself never uses the id that
        // getLayoutView returns.
        setContentView(binding.root)
        // Read before populateList so the branch matches the caller's choice; with no extra the
        // value is 0, which gives the twelve-image set.
        category = intent.getIntExtra("key", 0)
        // Needs binding.root already attached, so it runs after setContentView.
        populateList()
    }

    override fun getLayoutView(): Int {
        return R.layout.fbhj_coin_detail_activity
    }

    /**
     * Left empty; all view setup in this class happens in onCreate and populateList.
     */
    override fun initLayoutView() {
    }

    override fun initViewData() {
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only once, so the white bar is applied again whenever the
        // screen returns.
        initImmersionBar(udesk.udeskasr.R.color.white)
    }

    /**
     * Builds the list for the current category. Calling it again replaces the recycler view's
     * adapter with a new one and does not merge lists.
     */
    fun populateList(){
        when (category) {
            // Category 0 uses title1 and twelve zodiac images, icon_01 to icon_12.
            0 -> {
                binding.header.setTitle(ImageName.getAppString(R.string.fbhj_coin_header_title1))

                // Each item holds an image resource, an empty string and an empty lambda, so in
                // this class a tap on an item does nothing.
                val icon_01 = HomeItem(R.mipmap.zodiac_icon_01, "") {}
                val icon_02 = HomeItem(R.mipmap.zodiac_icon_02, "") {}
                val icon_03 = HomeItem(R.mipmap.zodiac_icon_03, "") {}
                val icon_04 = HomeItem(R.mipmap.zodiac_icon_04, "") {}
                val icon_05 = HomeItem(R.mipmap.zodiac_icon_05, "") {}
                val icon_06 = HomeItem(R.mipmap.zodiac_icon_06, "") {}
                val icon_07 = HomeItem(R.mipmap.zodiac_icon_07, "") {}
                val icon_08 = HomeItem(R.mipmap.zodiac_icon_08, "") {}
                val icon_09 = HomeItem(R.mipmap.zodiac_icon_09, "") {}
                val icon_10 = HomeItem(R.mipmap.zodiac_icon_10, "") {}
                val icon_11 = HomeItem(R.mipmap.zodiac_icon_11, "") {}
                val icon_12 = HomeItem(R.mipmap.zodiac_icon_12, "") {}

                // The order of these adds is the display order; for example, zodiac_icon_01 is the
                // first entry and zodiac_icon_12 is the last of 12.
                var list: MutableList<HomeItem> = mutableListOf();
                list.add(icon_01);
                list.add(icon_02);
                list.add(icon_03);
                list.add(icon_04);
                list.add(icon_05);
                list.add(icon_06);
                list.add(icon_07);
                list.add(icon_08);
                list.add(icon_09);
                list.add(icon_10);
                list.add(icon_11);
                list.add(icon_12);

                // A new adapter is made over this local list, so later edits to the list would
                // only be seen through this adapter.
                val adapter = CoinAdapter(list)
                binding.recyclerView.adapter = adapter
            }
            // Category 1 uses title2 and ten panda images.
            1->{
                binding.header.setTitle(ImageName.getAppString(R.string.fbhj_coin_header_title2))

                val icon_01 = HomeItem(R.mipmap.panda_icon_01, "") {}
                val icon_02 = HomeItem(R.mipmap.panda_icon_02, "") {}
                val icon_03 = HomeItem(R.mipmap.panda_icon_03, "") {}
                val icon_04 = HomeItem(R.mipmap.panda_icon_04, "") {}
                val icon_05 = HomeItem(R.mipmap.panda_icon_05, "") {}
                val icon_06 = HomeItem(R.mipmap.panda_icon_06, "") {}
                val icon_07 = HomeItem(R.mipmap.panda_icon_07, "") {}
                val icon_08 = HomeItem(R.mipmap.panda_icon_08, "") {}
                val icon_09 = HomeItem(R.mipmap.panda_icon_09, "") {}
                val icon_10 = HomeItem(R.mipmap.panda_icon_10, "") {}

                var list: MutableList<HomeItem> = mutableListOf();
                list.add(icon_01);
                list.add(icon_02);
                list.add(icon_03);
                list.add(icon_04);
                list.add(icon_05);
                list.add(icon_06);
                list.add(icon_07);
                list.add(icon_08);
                list.add(icon_09);
                list.add(icon_10);

                val adapter = CoinAdapter(list)
                binding.recyclerView.adapter = adapter
            }
            // Category 2 uses title3 and ten famous images, following the same pattern as the
            // branches above.
            2->{
                binding.header.setTitle(ImageName.getAppString(R.string.fbhj_coin_header_title3))

                val icon_01 = HomeItem(R.mipmap.famous_icon_01, "") {}
                val icon_02 = HomeItem(R.mipmap.famous_icon_02, "") {}
                val icon_03 = HomeItem(R.mipmap.famous_icon_03, "") {}
                val icon_04 = HomeItem(R.mipmap.famous_icon_04, "") {}
                val icon_05 = HomeItem(R.mipmap.famous_icon_05, "") {}
                val icon_06 = HomeItem(R.mipmap.famous_icon_06, "") {}
                val icon_07 = HomeItem(R.mipmap.famous_icon_07, "") {}
                val icon_08 = HomeItem(R.mipmap.famous_icon_08, "") {}
                val icon_09 = HomeItem(R.mipmap.famous_icon_09, "") {}
                val icon_10 = HomeItem(R.mipmap.famous_icon_10, "") {}

                var list: MutableList<HomeItem> = mutableListOf();
                list.add(icon_01);
                list.add(icon_02);
                list.add(icon_03);
                list.add(icon_04);
                list.add(icon_05);
                list.add(icon_06);
                list.add(icon_07);
                list.add(icon_08);
                list.add(icon_09);
                list.add(icon_10);

                val adapter = CoinAdapter(list)
                binding.recyclerView.adapter = adapter
            }
            // Category 3 uses title4 and ten traditional images; only the local names (icon1 to
            // icon10) differ from the other branches.
            3->{
                binding.header.setTitle(ImageName.getAppString(R.string.fbhj_coin_header_title4))

                val icon1 = HomeItem(R.mipmap.traditional_icon_01, "") {}
                val icon2 = HomeItem(R.mipmap.traditional_icon_02, "") {}
                val icon3 = HomeItem(R.mipmap.traditional_icon_03, "") {}
                val icon4 = HomeItem(R.mipmap.traditional_icon_04, "") {}
                val icon5 = HomeItem(R.mipmap.traditional_icon_05, "") {}
                val icon6 = HomeItem(R.mipmap.traditional_icon_06, "") {}
                val icon7 = HomeItem(R.mipmap.traditional_icon_07, "") {}
                val icon8 = HomeItem(R.mipmap.traditional_icon_08, "") {}
                val icon9 = HomeItem(R.mipmap.traditional_icon_09, "") {}
                val icon10 = HomeItem(R.mipmap.traditional_icon_10, "") {}

                var list: MutableList<HomeItem> = mutableListOf();
                list.add(icon1);
                list.add(icon2);
                list.add(icon3);
                list.add(icon4);
                list.add(icon5);
                list.add(icon6);
                list.add(icon7);
                list.add(icon8);
                list.add(icon9);
                list.add(icon10);

                val adapter = CoinAdapter(list)
                binding.recyclerView.adapter = adapter
            }
        }
    }
}
