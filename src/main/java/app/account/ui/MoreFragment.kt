package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.adapter2.SettingsAdapter
import app.common2.AccountPreferences
import app.common2.CommonUtil
import app.common2.PageNavigator
import app.ui.binding.MoreBinding
import com.fbappxau.android.R
import com.melnorix.mktapp.model.viewmodel.FBHJMoreViewModel

class MoreFragment : BaseFragment() {

    private val viewModel: FBHJMoreViewModel by viewModels()
    private var adapter: SettingsAdapter? = null

    private val binding by lazy {
        MoreBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.qrmy_more_fragment
    }

    override fun initViews() {
    }

    override fun bindListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.apply {
            setActivity(host)
            setFragment(this@MoreFragment)
        }
        viewModel.settingList.observe(viewLifecycleOwner) { list ->
            adapter = SettingsAdapter(list)
            binding.moreSettingList.adapter = adapter
        }

        binding.moreToLogin.setOnClickListener { onLoginClick(it) }
        binding.moreToRegister.setOnClickListener { onRegisterClick(it) }
        binding.moreLogoutButton.setOnClickListener { onLogoutClick(it) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val loggedIn = AccountPreferences.getInstance().isLoggedIn()
        viewModel.setStatus(loggedIn)
        updateLoginState(loggedIn)
        host?.setNavIndex()
    }

    private fun onLoginClick(view: View) {
        if (!AccountPreferences.getInstance().isLoggedIn()) {
            PageNavigator.openLogin(host!!, 0, "MY_PAGE")
        }
    }

    private fun onRegisterClick(view: View) {
        if (!AccountPreferences.getInstance().isLoggedIn()) {
            PageNavigator.openLogin(host!!, 1, "MY_PAGE")
        }
    }

    private fun onLogoutClick(view: View) {
        AccountPreferences.getInstance().clearLogin()
        updateLoginState(false)
    }

    private fun updateLoginState(loggedIn: Boolean) {
        if (loggedIn) {
            val account = AccountPreferences.getInstance().getLoginAccount()
            binding.moreNotLoginArea.visibility = View.GONE
            binding.moreLogoutButton.visibility = View.VISIBLE
            binding.moreAfterLoginArea.visibility = View.VISIBLE
            binding.moreAfterLoginPhone.setText(
                account?.phone?.let { CommonUtil.maskPhone(it) }
            )
        } else {
            binding.moreNotLoginArea.visibility = View.VISIBLE
            binding.moreLogoutButton.visibility = View.GONE
            binding.moreAfterLoginArea.visibility = View.GONE
        }
    }

    private fun refreshLoginState() {
        val loggedIn = AccountPreferences.getInstance().isLoggedIn()
        updateLoginState(loggedIn)
    }
}
