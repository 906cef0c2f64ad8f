package app.account.ui

import androidx.core.content.ContextCompat
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common2.AccountPreferences
import app.common2.CommonUtil
import app.common2.PageNavigator
import app.net2.AuthManager
import app.net2.ResultCallback
import app.ui.binding.LoginFragmentBinding
import com.base.common.ConfigUtil
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJResponse
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity
import net.ellazo.ResponseCallback
import net.rendalia.ApiRepository

class LoginFragment : BaseFragment() {
    private var pendingAction: String = "1"
    private var passwordVisible: Boolean = false

    private val binding by lazy {
        LoginFragmentBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): Int {
        return R.layout.wfgj_login_fragment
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

        binding.submitButton.setOnClickListener {
            if (binding.mobileInput.text.toString().trim().length == 11) {
                val password = binding.passwordInput.text.toString().trim()
                if (password.length in 6..16) {
                    if (!CommonUtil.isAlphanumeric(password)) {
                        host?.showMessageDialog("密码不符合要求")
                    } else if (!binding.agreementCheckbox.isChecked) {
                        host?.showMessageDialog("请同意用户协议和隐私政策")
                    } else {
                        val flagThreeOn = ConfigUtil.instance().isFlagThreeOn()
                        if (flagThreeOn) {
                            val userBlacklisted = AccountPreferences.getInstance().isUserBlacklisted()
                            if (!userBlacklisted) {
                                val inBside = AccountPreferences.getInstance().isUserInBside()
                                if (inBside) {
                                    loginWithAccount()
                                } else {
                                    loginWithPassword()
                                }
                            } else {
                                loginWithPassword()
                            }
                        } else {
                            loginWithPassword()
                        }
                    }
                } else {
                    host?.showMessageDialog("密码长度不符")
                }
            } else {
                host?.showMessageDialog("电话长度不符")
            }
        }

        binding.passwordShow.setOnClickListener {
            passwordVisible = !passwordVisible
            if (passwordVisible) {
                binding.passwordShow.setImageResource(R.mipmap.icon_eye_open)
                binding.passwordInput.transformationMethod = null
            } else {
                binding.passwordShow.setImageResource(R.mipmap.icon_eye_close)
                binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
            }

        }

        val accountPreferences = AccountPreferences.getInstance()
        binding.mobileInput.setText(accountPreferences.getString("LOGIN_NAME", ""))
        binding.passwordInput.setText(accountPreferences.getString("LOGIN_PASS", ""))

        setupAgreementText()

        return binding.root
    }

    private fun loginWithAccount() {
        val mobile = binding.mobileInput.text.toString().trim()
        host?.showLoading()
        AuthManager.instance.loginWithCheck(requireActivity(),mobile,"login",true,object :
            AuthManager.LoginCallback {
            override fun onFailure(code: String, errMsg: String) {
                pendingAction = "0"
                if (code != "10056" && code != "10057") {
                    retryLoginByAccount()
                } else {
                    host?.hideLoading()
                    host?.showMessageDialog(errMsg)
                }
            }

            override fun onSuccess() {
                pendingAction = "1"
                retryLoginWithPassword()
            }

            override fun onCancel() {
                pendingAction = "0"
                retryLoginByAccount()
            }

        })


    }

    private fun retryLoginWithPassword() {
        loginWithPassword()
    }

    private fun retryLoginByAccount() {
        loginByAccount()
    }

    private fun loginWithPassword() {
        val mobile = binding.mobileInput.text.toString().trim()
        val password = binding.passwordInput.text.toString().trim()

        ApiRepository.loginWithPassword(host, mobile, password, object : ResponseCallback{

            override fun onSuccessRes(data: FBHJResponse) {
                if (data.code == 0) { // 成功
                    host?.hideLoading()
                    AccountPreferences.getInstance().saveLogin(
                        mobile, password, true, "1"
                    )
                    val fbhjLoginActivity = activity as FBHJLoginActivity?
                    var resultCode: Int
                    when (fbhjLoginActivity?.fromPage) {
                        null -> resultCode = 0

                        "CATEGORY_PAGE" -> resultCode = 2

                        "HOME_PAGE" -> resultCode = 1

                        "SHOPPING_PAGE" -> resultCode = 3

                        "MY_PAGE" -> resultCode = 4

                        "MAIN_HOME" -> resultCode = 5

                        else -> resultCode = 0
                    }

                    val intent = Intent()
                    if (resultCode == 5) {
                        context?.let { PageNavigator.openMain(it) }
                        host?.finish()
                    } else {
                        fbhjLoginActivity?.setResult(resultCode, intent)
                        fbhjLoginActivity?.finish()
                    }
                } else {
                    // 返回错误
                    host?.hideLoading()

                    data.message?.let {
                        host?.showMessageDialog(it)
                    }
                }
            }

            override fun onFailRes(statusCode: Int, errMsg: String) {
                host?.hideLoading()
                host?.showMessageDialog(errMsg)
            }

        })

    }


    private fun loginByAccount() {
        val mobile = binding.mobileInput.text.toString().trim()
        val password = binding.passwordInput.text.toString().trim()
        AuthManager.instance.loginByAccount(
            requireActivity(),mobile,password,object : ResultCallback<Any?> {
                override fun onSuccess(response: Any?) {
                    host?.hideLoading()
                    AccountPreferences.getInstance().saveLogin(
                        mobile, password, true, "0"
                    )
                }

                override fun onFailure(code: String, errMsg: String) {
                    host?.hideLoading()
                    if (code != "1") {
                        host?.showMessageDialog(errMsg)
                    } else {
                        host?.showMessageDialog("账号或密码错误")
                    }
                }

            }

        )

    }

    private fun setupAgreementText() {
        var text = host?.getString(R.string.xhsb_register_check_box) ?: ""
        val spannable = SpannableString(text)

        val hyper1 = host!!.getString(R.string.xhsb_register_check_hyper1)
        val hyper2 = host!!.getString(R.string.xhsb_register_check_hyper2)
        val index1 = text.indexOf(hyper1)
        val index2 = text.indexOf(hyper2)

        if (index1 != -1 && index2 != -1) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    host?.let {
                        PageNavigator.openWebView(
                            it,
                            getString(R.string.wfgj_company_title2),
                            getString(R.string.fsjs_id_policy),
                            "3"
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(host!!, R.color.fbhj_default_brand_color)
                    ds.setUnderlineText(true)
                    ds.clearShadowLayer()
                }
            }, index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    host?.let {
                        PageNavigator.openWebView(
                            it,
                            getString(R.string.wfgj_company_title3),
                            getString(R.string.fsjs_id_private),
                            "2"
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(host!!, R.color.fbhj_default_brand_color)
                    ds.setUnderlineText(true)
                    ds.clearShadowLayer()
                }
            }, index2, index2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.agreementContent.text = spannable
            binding.agreementContent.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
