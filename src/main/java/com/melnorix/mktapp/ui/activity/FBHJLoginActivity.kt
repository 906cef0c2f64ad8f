package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.account.ui.LoginFragment
import app.account.ui.RegisterFragment
import app.base.BaseActivity
import app.ui.binding.LoginActivityBinding
import com.fbappxau.android.R

/**
 * 登录/注册页：INIT_PAGE 为 1 时先显示注册，否则先显示登录；FROM_PAGE 记下来源页面，登录成功后
 * 按它决定返回的结果。
 */
class FBHJLoginActivity : BaseActivity() {

    private val binding by lazy { LoginActivityBinding.inflate(layoutInflater) }
    private val loginFragment = LoginFragment()
    private val registerFragment = RegisterFragment()

    var fromPage: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getStringExtra("FROM_PAGE")
        binding.loginClickArea.setOnClickListener { selectTab(0) }
        binding.registerClickArea.setOnClickListener { selectTab(1) }
        selectTab(intent.getIntExtra("INIT_PAGE", 0))
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    /** 1 shows registration, anything else login; the chosen tab gets the brand colour and divider. */
    private fun selectTab(page: Int) {
        val login = page != 1
        val brand = ContextCompat.getColor(this, R.color.fbhj_default_brand_color)
        val hint = ContextCompat.getColor(this, R.color.fbhj_default_hint_color)
        binding.loginTitle.setTextColor(if (login) brand else hint)
        binding.registerTitle.setTextColor(if (login) hint else brand)
        binding.loginDivider.visibility = if (login) View.VISIBLE else View.INVISIBLE
        binding.registerDivider.visibility = if (login) View.INVISIBLE else View.VISIBLE
        showFragment(if (login) loginFragment else registerFragment, false)
    }

    override fun getLayoutView(): Int {
        return R.layout.wfgj_login_activity
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
