/*
 * Runs a phone-number registration screen that validates input, requests an SMS code from one of
 * two back ends, submits the registration and then leaves the screen. The field mode is set while
 * a code is being sent, and the submit button reads it to pick a path. With "1", ApiRepository
 * registers the user and then logs in automatically. With "0", AuthManager registers the user and
 * then opens user info. One lazily created SmsCountDownTimer is shared by both send paths, and its
 * finished flag blocks a resend while it runs. Every view access goes through the lazy binding,
 * which onCreateView inflates and wires.
 */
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
import android.widget.TextView
import app.base.BaseActivity
import app.common2.CommonUtil
import app.common2.PageNavigator
import app.common2.AccountPreferences
import app.countdown.SmsCountDownTimer
import app.countdown.TextViewCallback
import app.net2.AuthManager
import app.net2.AuthManager.LoginCallback
import app.net2.ResultCallback
import app.ui.binding.RegisterFragmentBinding
import net.ellazo.ResponseCallback
import net.rendalia.ApiRepository
import com.base.common.ConfigUtil
import com.base.common.GTConfig
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJResponse
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity

/**
 * 注册 Fragment
 * 包含手机号输入、验证码发送、注册、协议勾选等逻辑
 */
class RegisterFragment : BaseFragment() {

    /**
     * Stays null until the first code send succeeds, after which the same instance is restarted on
     * each later success. It is cancelled when the view is destroyed and after a successful
     * registration.
     */
    private var timer: SmsCountDownTimer? = null
    /**
     * Starts false, so the first tap on the eye icon reveals the password.
     */
    private var passwordVisible = false
    // 延迟初始化 ViewBinding
    private val bindingLazy = lazy { RegisterFragmentBinding.inflate(layoutInflater) }

    /**
     * Defaults to "1", so submitting before any code was sent takes the ApiRepository path in
     * onRegisterClick.
     */
    private var mode = "1"

    override fun getLayoutId(): Int = R.layout.wfgj_register_fragment

    /**
     * The lazy delegate inflates once per fragment instance, so a recreated view gets the same
     * binding and root back.
     */
    private fun getBinding(): RegisterFragmentBinding = bindingLazy.value

    /**
     * Both hooks are left empty because onCreateView does all the wiring.
     */
    override fun initViews() {}
    override fun bindListeners() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getBinding().submitButton.setOnClickListener { v: View? -> this.onRegisterClick( v) }
        getBinding().passwordShow.setOnClickListener { v: View? -> this.onPasswordToggleClick( v) }
        // This also installs the clickable send-code hint, which is the only way onSendPinClick is
        // reached.
        setupAgreementLinks()
        return getBinding().root
    }

    /**
     * onDestroyView - 生命周期回调
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The timer object is kept after cancel, so a later send restarts this same instance.
        timer?.cancel()
    }

    /**
     * 发送验证码 - 点击事件
     */
    private fun onSendPinClick() {
        // The guards run in order and each one returns silently or with a dialog: fast click,
        // countdown still running, length not 11, then a prefix other than "1" or non-digits.
        if (CommonUtil.isFastClick()) {
            return
        } else if (timer?.finished == false) {
            return
        } else if (getBinding().mobileInput.text.toString().trim().length != 11) {
            host?.showMessageDialog("电话长度不符")
            return
        } else {
            val phone = getBinding().mobileInput.text.toString().trim()
            if (!phone.startsWith("1") || !CommonUtil.isNumeric(phone)) {
                host?.showMessageDialog("请输入正确手机号")
                return
            }
            // The pre-check runs only when the flag is on, the user is not blacklisted and the
            // user is in the B side, so all three must hold. Otherwise the code goes straight
            // through ApiRepository in mode "1".
            val needsCheck = ConfigUtil.instance().isFlagThreeOn() && !AccountPreferences.getInstance().isUserBlacklisted() && AccountPreferences.getInstance().isUserInBside()
            if (needsCheck) {
                checkAndSendCode()
            } else {
                mode = "1"
                sendPinCode()
            }
        }
    }

    /**
     * 先经 AuthManager 校验手机号，再按结果发送验证码
     */
    private fun checkAndSendCode() {
        val phone = getBinding().mobileInput.text.toString().trim()
        // The outcome decides both the send channel and mode. On success the mode is "1" and
        // ApiRepository sends the code. A failure with code 10056 or 10057 sets mode "0" and shows
        // the error without sending anything. Any other failure, or a cancel, sets mode "0" and
        // sends through AuthManager.
        AuthManager.getInstance().loginWithCheck(host, phone, "", false, object : LoginCallback {
            override fun onSuccess() {
                mode = "1"
                sendPinCode()
            }

            override fun onFailure(code: String, errorMsg: String) {
                mode = "0"
                // Mode is already "0" here, so a later submit uses registerAccount even though no
                // code went out.
                if (code == "10056" || code == "10057") {
                    host?.showMessageDialog(errorMsg)
                } else {
                    sendSmsCode()
                }
            }

            override fun onCancel() {
                mode = "0"
                sendSmsCode()
            }
        })
    }

    /**
     * 通过 AuthManager 注册
     */
    private fun registerAccount() {
        val phone = getBinding().mobileInput.text.toString().trim()
        val password = getBinding().passwordInput.text.toString().trim()
        val verificationCode = getBinding().pinInput.text.toString().trim()
        host?.showLoading()
        // The registration request goes through changePassword, and its status value is passed on
        // to the user-info page.
        AuthManager.getInstance().changePassword(requireActivity(), phone, password, verificationCode, object : ResultCallback<Any> {
            override fun onSuccess(status: Any?) {
                host?.hideLoading()
                val statusStr = status.toString()
                // The countdown is stopped and the button text reset, so returning to this screen
                // shows a plain send prompt.
                if (timer != null) {
                    timer!!.cancel()
                    getBinding().sendPin.text = getString(R.string.xhsb_send_sms_title)
                }
                // Either zero-status constant is normalised to "0", and any other value passes as
                // its string. A null status becomes "null" through toString, and that is forwarded
                // unless it matches a constant.
                if (statusStr != GTConfig.ZERO_STATUS_PRIMARY && statusStr != GTConfig.ZERO_STATUS_SECONDARY) {
                    // host!! throws if the fragment has lost its host by the time the callback
                    // arrives.
                    PageNavigator.openUserInfo((host)!!, phone, password, statusStr)
                } else {
                    PageNavigator.openUserInfo((host)!!, phone, password, "0")
                }
            }

            override fun onFailure(code: String, errorMsg: String) {
                host?.hideLoading()
                // An empty message suppresses every dialog. A non-empty message with code "1" is
                // replaced by the fixed wrong-credentials text.
                if (errorMsg.length != 0) {
                    if (code == "1") {
                        host?.showMessageDialog("账号或密码错误")
                        return
                    }
                    host?.showMessageDialog(errorMsg)
                }
            }
        })
    }

    /**
     * 通过 ApiRepository 注册，成功后自动登录
     */
    private fun verifySmsRegister() {
        val phone = getBinding().mobileInput.text.toString().trim()
        val password = getBinding().passwordInput.text.toString().trim()
        val verificationCode = getBinding().pinInput.text.toString().trim()
        // A response code of 0 stops the countdown and chains into login with the same phone and
        // password. Any other code shows the server message, if there is one.
        ApiRepository.register(host, phone, password, verificationCode, object : ResponseCallback {
            override fun onSuccessRes(resp: FBHJResponse) {
                if (resp.code == 0) {
                    if (timer != null) {
                        timer!!.cancel()
                        getBinding().sendPin.text = getString(R.string.xhsb_send_sms_title)
                    }
                    login(phone, password)
                } else {
                    resp.message?.let { host?.showMessageDialog(it) }
                }
            }

            override fun onFailRes(code: Int, msg: String) {
                host?.showMessageDialog(msg)
            }
        })
    }

    /**
     * 通过 AuthManager 发送短信验证码
     */
    private fun sendSmsCode() {
        val phone = getBinding().mobileInput.text.toString().trim()
        // This is the AuthManager route for mode "0". On success it starts the shared countdown
        // just like sendPinCode does.
        AuthManager.getInstance().verifyWithPassword(host, phone, object : ResultCallback<Any> {
            override fun onSuccess(data: Any?) {
                host?.showMessageDialog("验证码发送成功!")
                if (timer == null) {
                    // The timer gets a 60000 ms span with a 1000 ms interval. Its callback
                    // rebuilds the clickable hint, so the text becomes tappable again.
                    timer = SmsCountDownTimer(host, getBinding().sendPin, 60000L, 1000L, object : TextViewCallback {
                        override fun onTextReady(tv: TextView?) {
                            setupSendPinHint()
                        }
                    })
                }
                timer!!.start()
            }

            override fun onFailure(code: String, errorMsg: String) {
                if (errorMsg.length > 0) {
                    host?.showMessageDialog(errorMsg)
                }
            }
        })
    }

    /**
     * 通过 ApiRepository 发送验证码
     */
    private fun sendPinCode() {
        val phone = getBinding().mobileInput.text.toString().trim()
        // This is the ApiRepository route for mode "1". The send only counts as a success when
        // resp.code is 0.
        ApiRepository.sendCaptcha(host, phone, 0, object : ResponseCallback {
            override fun onSuccessRes(resp: FBHJResponse) {
                if (resp.code == 0) {
                    host?.showMessageDialog("验证码发送成功！")
                    if (timer == null) {
                        timer = SmsCountDownTimer(host, getBinding().sendPin, 60000L, 1000L, object : TextViewCallback {
                            override fun onTextReady(tv: TextView?) {
                                setupSendPinHint()
                            }
                        })
                    }
                    timer?.start()
                } else {
                    resp.message?.let { host?.showMessageDialog(it) }
                }
            }

            override fun onFailRes(code: Int, msg: String) {
                host?.showMessageDialog(msg)
            }
        })
    }

    /**
     * 设置可点击的发送验证码提示
     */
    private fun setupSendPinHint() {
        // The span covers the whole hint, from 0 to its length, so a tap anywhere on it runs every
        // guard in onSendPinClick.
        val hintText = getString(R.string.xhsb_send_pin_hint)
        val spannable = SpannableString(hintText)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onSendPinClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The colour lookup dereferences host with !!, so drawing the span needs an
                // attached activity.
                ds.color = ContextCompat.getColor(host!!, R.color.fbhj_default_brand_color)
                ds.isUnderlineText = true
                ds.clearShadowLayer()
            }
        }, 0, hintText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        getBinding().sendPin.text = spannable
        // ClickableSpan receives taps only when a LinkMovementMethod is installed on the TextView.
        getBinding().sendPin.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 设置用户协议与隐私政策链接
     */
    private fun setupAgreementLinks() {
        val agreementText = getString(R.string.xhsb_register_check_box)
        val spannable = SpannableString(agreementText)
        val link1 = getString(R.string.xhsb_register_check_hyper1)
        val link2 = getString(R.string.xhsb_register_check_hyper2)
        // If either link text is missing from the agreement string, no span is set and
        // agreementContent keeps its layout text.
        val index1 = agreementText.indexOf(link1)
        val index2 = agreementText.indexOf(link2)
        if (index1 != -1 && index2 != -1) {
            // Each span runs six characters from the found index instead of using the link
            // string's length. For example, a link found at index 10 is clickable over characters
            // 10 to 16.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    host?.let {
                        PageNavigator.openWebView(
                            it,
                            this@RegisterFragment.getString(R.string.wfgj_company_title2),
                            this@RegisterFragment.getString(R.string.fsjs_id_policy),
                            "3"
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(host!!, R.color.fbhj_default_brand_color)
                    ds.isUnderlineText = true
                    ds.clearShadowLayer()
                }
            }, index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    host?.let {
                        PageNavigator.openWebView(
                            it,
                            this@RegisterFragment.getString(R.string.wfgj_company_title3),
                            this@RegisterFragment.getString(R.string.fsjs_id_private),
                            "2"
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(host!!, R.color.fbhj_default_brand_color)
                    ds.isUnderlineText = true
                    ds.clearShadowLayer()
                }
            }, index2, index2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            getBinding().agreementContent.text = spannable
            getBinding().agreementContent.movementMethod = LinkMovementMethod.getInstance()
        }
        // This runs whether or not the agreement spans were applied.
        setupSendPinHint()
    }

    /**
     * 注册按钮点击事件
     */
    private fun onRegisterClick(view: View?) {
        // Checks stop at the first failure, in this order: phone length 11, trimmed password
        // length 6 to 16, alphanumeric password, non-empty code, then the agreement checkbox.
        if (getBinding().mobileInput.text.toString().trim().length != 11) {
            host?.showMessageDialog("电话长度不符")
            return
        }
        if (getBinding().passwordInput.text.toString().trim().length < 6 || getBinding().passwordInput.text.toString()
                .trim().length > 16 ) {
            host?.showMessageDialog("密码长度不符")
            return
        }
        if (!CommonUtil.isAlphanumeric(getBinding().passwordInput.text.toString().trim())) {
            host?.showMessageDialog("密码不符合要求")
            return
        }
        if (getBinding().pinInput.text.toString().trim().length == 0) {
            host?.showMessageDialog("验证码不能为空")
            return
        }
        if (!getBinding().agreementCheckbox.isChecked) {
            host?.showMessageDialog("请同意用户协议和隐私政策")
            return
        }
        // Any mode other than "1" takes the AuthManager path.
        if (mode == "1") {
            verifySmsRegister()
        } else {
            registerAccount()
        }
    }

    /**
     * 切换密码可见性
     */
    private fun onPasswordToggleClick(view: View?) {
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            getBinding().passwordShow.setImageResource(R.mipmap.icon_eye_open)
            // A null transformation shows the text as typed, and the password transformation masks
            // it again.
            getBinding().passwordInput.transformationMethod = null
        } else {
            getBinding().passwordShow.setImageResource(R.mipmap.icon_eye_close)
            getBinding().passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    /**
     * 自动登录
     */
    private fun login(phone: String, password: String) {
        ApiRepository.loginWithPassword(host, phone, password, object : ResponseCallback {
            override fun onSuccessRes(resp: FBHJResponse) {
                if (resp.code == 0) {
                    // The credentials are saved only after the server accepts the login.
                    AccountPreferences.getInstance().saveLogin(phone, password, true, "1")
                    // The nullable cast throws if host is non-null and not an FBHJLoginActivity.
                    val loginActivity = host as FBHJLoginActivity?
                    val intent = Intent()
                    val pageId = loginActivity?.fromPage
                    // 按来源页面确定返回的 resultCode，5 表示回到主页
                    val resultCode = when (pageId) {
                        "HOME_PAGE" -> 1
                        "CATEGORY_PAGE" -> 2
                        "SHOPPING_PAGE" -> 3
                        "MY_PAGE" -> 4
                        "MAIN_HOME" -> 5
                        else -> 0
                    }
                    // For example, fromPage "CATEGORY_PAGE" gives result code 2, which is returned
                    // to the caller before finishing. "MAIN_HOME" gives 5, which opens the main
                    // page and finishes the host. A null or unknown page gives 0.
                    if (resultCode == 5) {
                        context?.let { PageNavigator.openMain(it) }
                        host?.finish()
                    } else {
                        loginActivity?.setResult(resultCode, intent)
                        loginActivity?.finish()
                    }
                } else {
                    resp.message?.let { host?.showMessageDialog(it) }
                }
            }

            // A transport failure shows its message, and the freshly registered account stays
            // logged out.
            override fun onFailRes(code: Int, msg: String) {
                host?.showMessageDialog(msg)
            }
        })
    }
}
