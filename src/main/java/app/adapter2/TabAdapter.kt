/*
 * Drives a four-tab bottom bar. The init block builds each tab's title and icon pair and hands the
 * list to the adapter. Each bind sizes a tab to a quarter of the screen width and picks the active
 * or inactive icon and color by comparing the tab's position with selectedIndex. setSelectedIndex
 * moves the highlight by rebinding all tabs.
 */
package app.adapter2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.common2.ScreenUtil
import com.fbappxau.android.R
import com.melnorix.mktapp.model.tab.TabModel
import util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TabAdapter(context: Context) : BaseQuickAdapter<TabModel, BaseViewHolder>(R.layout.xhsb_main_bottom_item) {

  private var selectedIndex: Int = 0
  private val tabModelList = mutableListOf<TabModel>()
  /**
   * This is the width divisor, so it must match the number of tabs added in init. For example, a
   * 1080 px screen gives 270 px per tab.
   */
  private val tabCount = 4

  init {
    tabModelList.add(TabModel(context.getString(R.string.xhsb_tab_title1), R.mipmap.icon_nav_home_active, R.mipmap.icon_nav_home_default))
    tabModelList.add(TabModel(context.getString(R.string.xhsb_tab_title2), R.mipmap.icon_nav_coin_active, R.mipmap.icon_nav_coin_default))
    tabModelList.add(TabModel(context.getString(R.string.xhsb_tab_title3), R.mipmap.icon_nav_tool_active, R.mipmap.icon_nav_tool_default))
    tabModelList.add(TabModel(context.getString(R.string.xhsb_tab_title4), R.mipmap.icon_nav_more_active, R.mipmap.icon_nav_more_default))
    setList(tabModelList)
  }

  override fun convert(helper: BaseViewHolder, item: TabModel) {
    val params = LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) / (tabCount), LinearLayout.LayoutParams.MATCH_PARENT)

    helper.getView<View>(R.id.item_root).layoutParams = params

    helper.getView<RelativeLayout>(R.id.item_root).gravity = Gravity.CENTER
    helper.setText(R.id.tab_item_title, item.title)
    // The comparison uses layoutPosition, so an index passed to setSelectedIndex follows the order
    // in init, with 0 for the first tab.
    if (selectedIndex == helper.layoutPosition) {
      helper.setImageResource(R.id.tab_item_img, item.activeImage)
      helper.setTextColor(R.id.tab_item_title, ResourceUtils.getColor(context, R.color.fbhj_default_brand_color))
    } else {
      helper.setImageResource(R.id.tab_item_img, item.inActiveImage)
      helper.setTextColor(R.id.tab_item_title, ResourceUtils.getColor(context, R.color.fbhj_default_hint_color))
    }
  }

  fun setSelectedIndex(index: Int) {
    this.selectedIndex = index
    notifyDataSetChanged()
  }
}
