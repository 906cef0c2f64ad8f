/*
 * Shows the account settings list. onCreate inflates the binding, builds an FBHJAccountViewModel
 * straight from the application object, gives it this activity, and then turns each accountList
 * value into a fresh SettingsAdapter on the list view.
 */
package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import app.adapter2.SettingsAdapter
import app.base.BaseActivity
import app.ui.binding.AccountSettingBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import com.melnorix.mktapp.model.viewmodel.FBHJAccountViewModel
import supposed.character.couch.behind.ImageName

class FBHJAccountSettingActivity : BaseActivity() {

    private val binding by lazy { AccountSettingBinding.inflate(layoutInflater) }
    private lateinit var viewModel: FBHJAccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val app = ImageName.getApp()
        // Built directly rather than through a ViewModelProvider, so each onCreate, including one
        // after a rotation, gets a new instance.
        viewModel = FBHJAccountViewModel(app)
        viewModel.setActivity(this)
        // The observer is tied to this activity's lifecycle, so updates arrive only while the
        // activity is started.
        viewModel.accountList.observe(this) {
            updateAccountAdapter(it)
        }
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    private fun updateAccountAdapter(accountData: List<HomeItem>) {
        // Each value replaces the whole adapter rather than updating the existing one.
        val adapter = SettingsAdapter(accountData)
        binding.accountList.adapter = adapter
    }

    override fun getLayoutView(): Int {
        return R.layout.qrmy_account_setting_activity
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
