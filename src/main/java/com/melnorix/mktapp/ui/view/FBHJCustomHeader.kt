/*
 * A header bar view that inflates its layout into itself and reads the title, back-button
 * visibility, right icon and background color from XML attributes. The back button runs the action
 * set by setAction, or otherwise asks the hosting BaseActivity to handle back. The right icon runs
 * whichever Runnable setHeaderBtnAction last stored.
 */
package com.melnorix.mktapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.base.BaseActivity
import com.fbappxau.android.R
import com.melnorix.mktapp.R.styleable
import app.ui.binding.DefaultHeaderBinding
import supposed.character.couch.behind.ImageName
import util.ResourceUtils

class FBHJCustomHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * When this is null, the back button goes to the activity's handleBackPressed.
     */
    private var action: (() -> Unit)? = null

    var headerAction: Runnable? = null

    private var binding: DefaultHeaderBinding? = null

    init {
        binding =
            DefaultHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        val ta =
            context.obtainStyledAttributes(attrs, styleable.XHSBCustomHeader)
        val text = ta.getText(styleable.XHSBCustomHeader_paddLeftTitle)
        binding?.title?.text = text
        val showBack = ta.getBoolean(styleable.XHSBCustomHeader_showLeftBack, true)
        // 0 is the default and means no icon; any other value is used as a drawable resource id.
        val rightIcon = ta.getInteger(styleable.XHSBCustomHeader_showRightIcon, 0)
        val color = ta.getColor(styleable.XHSBCustomHeader_containerBgColor, ResourceUtils.getColor(
            ImageName.getApp(), R.color.fbhj_default_light_bg_color))
        if (showBack) {
            binding?.defaultBack?.visibility = View.VISIBLE
        } else {
            binding?.defaultBack?.visibility = View.GONE
        }

        if (rightIcon == 0) {
            binding?.icon?.visibility = View.GONE
        } else {
            binding?.icon?.setImageResource(rightIcon)
        }

        binding?.defaultBack?.setOnClickListener {
            val act = action
            // Without a custom action, the context must be a BaseActivity, or the cast throws.
            if (act == null) {
                (context as BaseActivity).handleBackPressed()
            } else {
                act()
            }
        }

        binding?.icon?.setOnClickListener {
            // Does nothing until setHeaderBtnAction stores a Runnable.
            headerAction?.run()
        }

        binding?.container?.setBackgroundColor(color)



        // Recycled only after all attributes are read, since the TypedArray cannot be used
        // afterwards.
        ta.recycle()
    }


    /**
     * 设置右侧图标
     */
    fun setHeaderRightIcon(resId: Int) {
        // Same rule as the XML attribute: 0 hides the icon, and any other id shows it.
        if (resId != 0) {
            binding?.icon?.visibility = View.VISIBLE
            binding?.icon?.setImageResource(resId)
        } else {
            binding?.icon?.visibility = View.GONE
        }
    }

    //手动点击返回
    fun triggerLeftClick() {
        // Goes through the click listener, so an action set by setAction still takes precedence.
        binding?.defaultBack?.performClick()
    }

    //重写处理返回动作
    fun setAction(specifyAct: () -> Unit) {
        action = specifyAct
    }

    //右侧动作
    fun setHeaderBtnAction(act: Runnable) {
        headerAction = act
    }

    fun setTitle(title: String) {
        binding?.title?.setText(title)
    }
}
