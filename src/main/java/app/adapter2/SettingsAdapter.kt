/*
 * Renders settings rows whose look depends on item.type. Type 1 is a push switch stored under
 * PUSH_MANAGER, type 2 shows the version name, and any other type is a tappable row that runs
 * item.onClick. Each bind first resets the image and info visibility, the divider and both
 * listeners, so a recycled row drops these from a row of another type.
 */
package app.adapter2

import android.view.View
import app.common2.AccountPreferences
import app.common2.AppInfo
import app.ui.binding.SettingItemBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SettingsAdapter(data: List<HomeItem>) : BaseQuickAdapter<HomeItem, BaseViewHolder>(R.layout.fbhj_more_item, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: HomeItem) {
        val binding = SettingItemBinding.bind(holder.itemView)
        binding.settingText.text = item.text
        binding.settingImage.visibility = View.VISIBLE
        binding.settingImage.setOnClickListener(null)
        binding.settingInfo.visibility = View.GONE
        binding.settingDivider.visibility = View.GONE
        binding.root.setOnClickListener(null)
        if (item.type == 1) {
            // 判断之前是开启还是关闭状态 开启状态 icon_switch_on
            // 关闭状态 icon_switch_off
            if (AccountPreferences.getInstance().getBoolean("PUSH_MANAGER", false)) {
                // The icon reflects the stored flag, which counts as off when the key is absent.
                binding.settingImage.setImageResource(R.mipmap.icon_switch_on)
            } else {
                binding.settingImage.setImageResource(R.mipmap.icon_switch_off)
            }
            // Each tap reads the stored flag again instead of a captured value, so repeated taps
            // alternate between on and off.
            binding.settingImage.setOnClickListener {
                // 判断之前是开启 还是关闭状态
                if (AccountPreferences.getInstance().getBoolean("PUSH_MANAGER", false)) {
                    binding.settingImage.setImageResource(R.mipmap.icon_switch_off)
                    AccountPreferences.getInstance().putBoolean("PUSH_MANAGER", false)
                } else {
                    binding.settingImage.setImageResource(R.mipmap.icon_switch_on)
                    AccountPreferences.getInstance().putBoolean("PUSH_MANAGER", true)
                }
            }
        } else if (item.type == 2) {
            // Type 1 and 2 rows keep the hidden divider and the empty row click set above.
            binding.settingImage.visibility = View.GONE
            binding.settingInfo.visibility = View.VISIBLE
            // The version name is shown with a leading V.
            binding.settingInfo.text = "V" + AppInfo.getVersionName()
        } else {
            // Only rows of the other types manage their divider, and the last of these hides it.
            if (holder.adapterPosition == data.size - 1) {
                binding.settingDivider.visibility = View.GONE
            } else {
                binding.settingDivider.visibility = View.VISIBLE
            }

            // Only these rows get a row-level click that runs the item's own action.
            binding.root.setOnClickListener {
                item.onClick.invoke()
            }
        }

    }
}
