/*
 * Shows a company list from FBHJCompanyViewModel. The view model comes from the viewModels
 * delegate and gets this activity. Each companyList value goes to the companion's showCompanyList,
 * which stores a new SettingsAdapter in the adapter field and attaches it to binding.companyList.
 */
package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import app.adapter2.SettingsAdapter
import app.base.BaseActivity
import app.ui.binding.CompanyFragmentBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import com.melnorix.mktapp.model.viewmodel.FBHJCompanyViewModel

class FBHJCompanyActivity : BaseActivity() {

    companion object {
        /**
         * Sits in the companion but can still reach the activity's private binding and adapter,
         * because both are inside the same class.
         */
        private fun showCompanyList(activity: FBHJCompanyActivity, list: List<HomeItem>) {
            activity.adapter = SettingsAdapter(list)
            activity.binding.companyList.adapter = activity.adapter
        }
    }

    private val binding by lazy { CompanyFragmentBinding.inflate(layoutInflater) }
    private var adapter : SettingsAdapter? = null

    /**
     * Scoped to this activity and kept across configuration changes. It is made on first access,
     * which is the setActivity call in onCreate.
     */
    private val viewModel by viewModels<FBHJCompanyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Runs on every onCreate, so after a rotation the kept view model is handed the new
        // activity instance.
        viewModel.setActivity(this)
        viewModel.companyList.observe(this) {
            showCompanyList(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    override fun getLayoutView(): Int {
        return R.layout.wfgj_company_fragment
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
