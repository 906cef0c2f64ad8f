/*
 * Runs a two-step password screen. onCreate shows a ForgetPasswordFragment. The public
 * showSecondFragment moves to a ResetPasswordFragment and passes it a phone, a data value and a
 * package value as arguments. Each fragment is made once per activity instance and kept in its
 * field, so repeat calls reuse it.
 */
package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import app.account.ui.ForgetPasswordFragment
import app.account.ui.ResetPasswordFragment
import app.ui.binding.ForgetBinding
import com.fbappxau.android.R

class FBHJForgetPwdActivity : BaseActivity() {

    private val binding by lazy { ForgetBinding.inflate(layoutInflater) }
    private var firstFragment: ForgetPasswordFragment? = null
    private var secondFragment: ResetPasswordFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showFirstFragment()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    private fun showFirstFragment() {
        val fragment = firstFragment ?: ForgetPasswordFragment().also { firstFragment = it }
        // The explicit false is passed only for the first step; the reset step uses the default
        // value of showFragment's second argument.
        showFragment(fragment, false)
    }

    fun showSecondFragment(phone: String, data: String, apackage: String) {
        val fragment = secondFragment ?: ResetPasswordFragment().also { secondFragment = it }
        // Each call replaces the arguments with a new Bundle. A reader must use these same three
        // string keys.
        fragment.arguments = Bundle().apply {
            putString("KEY_MOBILE_VALUE", phone)
            putString("KEY_DATA_VALUE", data)
            putString("KEY_APACKAGE_VALUE", apackage)
        }
        showFragment(fragment)
    }

    override fun getLayoutView(): Int {
        return R.layout.zfhj_forget_activity
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
