package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import app.common2.CommonUtil
import app.ui.binding.UserInfoActivityBinding
import com.fbappxau.android.R

/**
 * 用户资料：PageNavigator.openUserInfo 带来账户的 mobile、pass，注册后还有账户系统返回的
 * updateCustomerUuid；标题显示该账户的手机号。
 */
class FBHJUserInfoActivity : BaseActivity() {

    private val binding by lazy { UserInfoActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.zldgDefaultHeader.setTitle(CommonUtil.maskPhone(intent.getStringExtra("mobile") ?: ""))
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    override fun getLayoutView(): Int {
        return R.layout.xhsb_user_info_activity
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
