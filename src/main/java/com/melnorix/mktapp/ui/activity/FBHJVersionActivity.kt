package com.melnorix.mktapp.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.SettingsAdapter
import app.base.BaseActivity
import app.ui.binding.VersionActivityBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.viewmodel.FBHJVersionViewModel
import supposed.character.couch.behind.ImageName

/**
 * 版本信息：版本号一行，另两行点开显示说明。
 */
class FBHJVersionActivity : BaseActivity() {

    private val binding by lazy { VersionActivityBinding.inflate(layoutInflater) }

    override fun getLayoutView(): Int {
        return R.layout.qrmy_version_activity
    }

    override fun initLayoutView() {
        setContentView(binding.root)
        binding.versionList.layoutManager = LinearLayoutManager(this)
    }

    override fun initViewData() {
        val viewModel = FBHJVersionViewModel(ImageName.getApp())
        viewModel.setActivity(this)
        viewModel.versionList.observe(this) {
            binding.versionList.adapter = SettingsAdapter(it)
        }
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }
}
