/*
 * Steps through ten fixed intro pages with previous and next buttons that wrap around. onCreate
 * fills dataList through initData, and each entry holds image, title and content resource ids. The
 * companion click handlers change the shared index and then call showItem, which loads that entry
 * into the three views. onCreate does not call showItem, so the views keep their layout content
 * until the first button press. After that first press, next shows entry 1 and previous shows
 * entry 9.
 */
package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import app.ui.binding.GoldIntroActivityBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.record.GoldIntroItem

class FBHJGoldIntroActivity : BaseActivity() {

    private val binding by lazy { GoldIntroActivityBinding.inflate(layoutInflater) }
    private val dataList = ArrayList<GoldIntroItem>()
    /**
     * The current position in dataList. The click handlers keep it in 0..size-1 by wrapping.
     */
    private var index = 0

    companion object {
        /**
         * Steps back and wraps from the start to the end. With ten entries, index 0 becomes -1,
         * which is reset to size-1 = 9.
         */
        private fun onPrevClick(activity: FBHJGoldIntroActivity) {
            activity.index--
            if (activity.index < 0) {
                activity.index = activity.dataList.size - 1
            }
            activity.showItem(activity.index)
        }

        /**
         * Steps forward and wraps from the end to the start. With ten entries, index 9 becomes 10,
         * which is above size-1 = 9, so it resets to 0.
         */
        private fun onNextClick(activity: FBHJGoldIntroActivity) {
            activity.index++
            if (activity.index > activity.dataList.size - 1) {
                activity.index = 0
            }
            activity.showItem(activity.index)
        }
    }

    /**
     * Clears the list first, so a second call rebuilds the same ten entries instead of adding
     * duplicates. It does not reset index.
     */
    fun initData() {
        dataList.clear()
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_01,
                R.string.fbhj_gold_intro_title1,
                R.string.fbhj_gold_intro_content1
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_02,
                R.string.fbhj_gold_intro_title2,
                R.string.fbhj_gold_intro_content2
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_03,
                R.string.fbhj_gold_intro_title3,
                R.string.fbhj_gold_intro_content3
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_04,
                R.string.fbhj_gold_intro_title4,
                R.string.fbhj_gold_intro_content4
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_05,
                R.string.fbhj_gold_intro_title5,
                R.string.fbhj_gold_intro_content5
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_06,
                R.string.fbhj_gold_intro_title6,
                R.string.fbhj_gold_intro_content6
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_07,
                R.string.fbhj_gold_intro_title7,
                R.string.fbhj_gold_intro_content7
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_08,
                R.string.fbhj_gold_intro_title8,
                R.string.fbhj_gold_intro_content8
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_09,
                R.string.fbhj_gold_intro_title9,
                R.string.fbhj_gold_intro_content9
            )
        )
        dataList.add(
            GoldIntroItem(
                R.mipmap.gold_intro_10,
                R.string.fbhj_gold_intro_title10,
                R.string.fbhj_gold_intro_content10
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before the listeners are attached, because both handlers index into dataList
        // through showItem.
        initData()
        binding.goldBtnPrevious.setOnClickListener {
            onPrevClick(this)
        }
        binding.goldBtnNext.setOnClickListener {
            onNextClick(this)
        }
    }

    /**
     * The item holds resource ids rather than loaded values. setImageResource and setText(int)
     * resolve those ids against the app's resources.
     */
    private fun showItem(index: Int) {
        val item = dataList[index]
        binding.goldIntroImage.setImageResource(item.image)
        binding.goldIntroTitle.setText(item.title)
        binding.goldIntroContent.setText(item.content)
    }

    override fun getLayoutView(): Int {
        return R.layout.fbhj_gold_intro_activity
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
