/*
 * First step of a password reset, where the user enters a mobile number, requests a pin from the
 * clickable hint text, then enters the pin and taps next. Pins are sent and checked through
 * ApiRepository when verifyMode is "1" and through AuthManager when it is "0". Each send path sets
 * verifyMode, and onNextClick uses it to pick the matching verify call. After a successful check,
 * the phone, the returned token and the mode go to the host activity's second fragment. Both send
 * paths share one countdown timer.
 */
package app.account.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.base.common.ConfigUtil
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJResponse
import com.melnorix.mktapp.ui.activity.FBHJForgetPwdActivity

import app.ui.binding.ForgetPasswordFragmentBinding

import app.countdown.SmsCountDownTimer

import app.common2.AccountPreferences
import app.common2.CommonUtil

import net.ellazo.ResponseCallback

import net.rendalia.ApiRepository

import app.net2.AuthManager
import app.net2.ResultCallback

import util.ResourceUtils

class ForgetPasswordFragment : BaseFragment() {

    private val binding by lazy { ForgetPasswordFragmentBinding.inflate(layoutInflater) }
    /**
     * Created on the first successful send and restarted on later sends; a successful verify
     * cancels it.
     */
    private var countDownTimer: SmsCountDownTimer? = null

    // "1": pin is sent and verified through ApiRepository, "0": through AuthManager
    private var verifyMode = "0"

    override fun getLayoutId(): Int {
        return R.layout.xhsb_forget_password_fragment
    }

    override fun initViews() {

    }

    override fun bindListeners() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.modifyPasswordButton.setOnClickListener { onNextClick(it) }
        setupPinHint()
        return binding.root
    }

    private fun onNextClick(view: View) {
        // Only the trimmed length of 11 is checked here; the digit and leading "1" checks happen
        // only when sending a pin.
        if (binding.mobileInput.text.toString().trim().length != 11) {
            getBaseActivity()?.showMessageDialog("电话长度不符")
            return
        }
        if (binding.pinInput.text.toString().trim().isEmpty()) {
            getBaseActivity()?.showMessageDialog("Pin不能为空")
            return
        }
        // If no pin was ever requested, verifyMode is still "0" and the local path is used.
        if (verifyMode == "1") {
            verifyPinRemote()
        } else {
            verifyPinLocal()
        }
    }

    /**
     * With the "reset" scene, success switches to remote mode and sends the pin through
     * ApiRepository. Failure codes 10056 and 10057 only show the message and send nothing. Any
     * other failure, or a cancel, falls back to sending through AuthManager.
     */
    private fun checkResetCode() {
        val phone = binding.mobileInput.text.toString().trim()
        AuthManager.getInstance()
            .loginWithCheck(requireActivity(), phone, "reset", true, object : AuthManager.LoginCallback {
                override fun onFailure(code: String, message: String) {
                    verifyMode = "0"
                    if (code == "10056" || code == "10057") {
                        getBaseActivity()?.showMessageDialog(message)
                    } else {
                        sendPinLocal()
                    }
                }

                override fun onSuccess() {
                    verifyMode = "1"
                    sendPinRemote()
                }

                override fun onCancel() {
                    verifyMode = "0"
                    sendPinLocal()
                }
            })
    }


    private fun verifyPinLocal() {
        val phone = binding.mobileInput.text.toString().trim()
        val pin = binding.pinInput.text.toString().trim()
        AuthManager.getInstance().registerAccount(requireActivity(), phone, pin,
            object : ResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    // The block runs only when a timer exists. It stops the countdown and restores
                    // the send label before moving on.
                    countDownTimer?.run {
                        cancel()
                        binding.sendPin.setText(R.string.xhsb_send_sms_title)
                    }
                    (getBaseActivity() as FBHJForgetPwdActivity?)?.showSecondFragment(
                        phone,
                        result.toString(),
                        verifyMode
                    )
                }

                override fun onFailure(code: String, message: String) {
                    getBaseActivity()?.showMessageDialog(message)
                }
            })
    }

    private fun verifyPinRemote() {
        val phone = binding.mobileInput.text.toString().trim()
        val pin = binding.pinInput.text.toString().trim()
        ApiRepository.verifyResetCaptcha(getBaseActivity(), phone, pin,
            object : ResponseCallback {
                override fun onSuccessRes(res: FBHJResponse) {
                    // Only code 0 counts as success; for any other code, the server message is
                    // shown if it is not null.
                    if (res.code == 0) {
                        countDownTimer?.run {
                            cancel()
                            binding.sendPin.setText(getString(R.string.xhsb_send_sms_title))
                        }
                        (getBaseActivity() as FBHJForgetPwdActivity?)?.showSecondFragment(
                            phone,
                            res.data!!,
                            verifyMode
                        )
                    } else {
                        res.message?.let { getBaseActivity()?.showMessageDialog(it) }
                    }
                }

                override fun onFailRes(code: Int, message: String) {
                    getBaseActivity()?.showMessageDialog(message)
                }

            })
    }


    /**
     * The whole hint string becomes one clickable span. LinkMovementMethod is needed for the
     * TextView to pass taps to a ClickableSpan. The timer's resend callback calls this again to
     * restore the clickable hint.
     */
    private fun setupPinHint() {
        val pin = getString(R.string.xhsb_send_pin_hint)
        val sp = SpannableString(pin)
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // Needs the fragment to be attached, since a null activity throws here.
                ds.color = ResourceUtils.getColor(getBaseActivity()!!, R.color.fbhj_default_brand_color)
                ds.isUnderlineText = true
                ds.clearShadowLayer()
            }

            override fun onClick(widget: View) {
                onSendPinClick()
            }
        }
        sp.setSpan(clickSpan, 0, pin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.sendPin.text = sp
        binding.sendPin.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onSendPinClick() {

        // Repeated taps are ignored while a countdown is running, that is while finished is false.
        // A missing timer or a finished one lets the request through.
        if (CommonUtil.isFastClick()) return
        if (countDownTimer?.finished == false) {
            return
        }
        val phone = binding.mobileInput.text.toString().trim()
        if (phone.isEmpty()) {
            getBaseActivity()?.showMessageDialog("手机不能为空")
            return
        }
        // The number must have 11 characters, start with "1" and be numeric; for example
        // "23800138000" is rejected for its first digit.
        if (phone.isNotEmpty() && (phone.length != 11 || (!phone.startsWith("1") || !CommonUtil.isNumeric(
                phone
            )))
        ) {
            getBaseActivity()?.showMessageDialog("请输入正确手机号")
            return
        }
        // The AuthManager check runs only when flag three is on and the user is in the B side and
        // not blacklisted. Every other case goes straight to the remote send.
        if (ConfigUtil.instance().isFlagThreeOn()) {
            if (!AccountPreferences.getInstance().isUserBlacklisted()
                && AccountPreferences.getInstance().isUserInBside()
            ) {
                checkResetCode()
                return
            }
        }
        verifyMode = "1"
        sendPinRemote()
    }


    private fun sendPinLocal() {
        val phone = binding.mobileInput.text.toString().trim()
        AuthManager.getInstance().verifyWithInput(getBaseActivity(), phone, object : ResultCallback<Any> {
            override fun onSuccess(result: Any?) {
                getBaseActivity()?.showMessageDialog("验证码发送成功!")
                if (countDownTimer == null) {
                    // The timer counts 60000 ms in 1000 ms steps and gets onResendClick, which
                    // rebuilds the clickable hint.
                    countDownTimer = SmsCountDownTimer(
                        getBaseActivity(),
                        binding.sendPin,
                        60000L,
                        1000L,
                        ::onResendClick
                    )
                }
                // Not null at this point, because the timer was assigned just above if it was
                // missing.
                countDownTimer!!.start()
            }

            override fun onFailure(code: String, message: String) {
                // An empty failure message shows no dialog.
                if (message.isNotEmpty())
                    getBaseActivity()?.showMessageDialog(message)
            }

            private fun onResendClick(textView: TextView) {
                setupPinHint()
            }
        })
    }

    private fun sendPinRemote() {
        val phone = binding.mobileInput.text.toString().trim()
        ApiRepository.sendCaptcha(getBaseActivity(), phone, 1, object : ResponseCallback {
            override fun onSuccessRes(res: FBHJResponse) {
                if (res.code == 0) {
                    if (countDownTimer == null) {
                        countDownTimer = SmsCountDownTimer(
                            getBaseActivity(),
                            binding.sendPin,
                            60000L,
                            1000L,
                            ::onResendClick
                        )
                    }
                    countDownTimer?.start()
                } else {
                    res.message?.let { getBaseActivity()?.showMessageDialog(it) }
                }
            }

            override fun onFailRes(code: Int, message: String) {
                getBaseActivity()?.showMessageDialog(message)
            }

            private fun onResendClick(textView: TextView) {
                setupPinHint()
            }

        })
    }

}
