/*
 * Second step of a password reset. It reads the mobile number, a data token and a mode from the
 * fragment arguments, and two eye buttons switch each password field between hidden and plain
 * text. A submit click requires both fields to be filled, equal and alphanumeric. It then calls
 * ApiRepository.resetPassword when the mode is "1", and otherwise calls
 * AuthManager.bindThirdParty. On success, a dialog's confirm button finishes the host activity.
 */
package app.account.ui

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJResponse

import app.dialog.ConfirmDialogCallback

import app.ui.binding.ResetPasswordFragmentBinding

import app.common2.CommonUtil

import net.ellazo.ResponseCallback

import net.rendalia.ApiRepository

import app.net2.AuthManager
import app.net2.ResultCallback

class ResetPasswordFragment : BaseFragment() {

    private val binding by lazy { ResetPasswordFragmentBinding.inflate(layoutInflater) }
    private var mobile = ""
    private var data = ""
    private var apackage = ""
    private var passwordVisible = false
    private var confirmVisible = false

    override fun getLayoutId(): Int {
        return R.layout.xhsb_reset_password_fragment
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
        // If arguments is null, the safe call yields null and toString() turns it into the string
        // "null", not the default.
        mobile = arguments?.getString("KEY_MOBILE_VALUE", "").toString()
        data = arguments?.getString("KEY_DATA_VALUE", "").toString()
        // A missing key defaults to "1", which sends the submit through ApiRepository.
        apackage = arguments?.getString("KEY_APACKAGE_VALUE", "1").toString()
        binding.xhsbResetFirstPasswordEye.setOnClickListener { onTogglePasswordClick(it) }
        binding.xhsbResetSecondPasswordEye.setOnClickListener { onToggleConfirmClick(it) }
        binding.resetPasswordBtn.setOnClickListener { onSubmitClick(it) }
        return binding.root
    }

    private fun onTogglePasswordClick(view: View) {
        // The flag is flipped first, so true means the field should now show plain text; a null
        // transformation method shows it unmasked.
        passwordVisible = !passwordVisible
        if (passwordVisible) {
            binding.xhsbResetFirstPasswordEye.setImageResource(R.mipmap.icon_eye_open)
            binding.xhsbResetFirstPasswordInput.transformationMethod = null
        } else {
            binding.xhsbResetFirstPasswordEye.setImageResource(R.mipmap.icon_eye_close)
            binding.xhsbResetFirstPasswordInput.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
    }


    private fun onToggleConfirmClick(view: View) {
        // This works the same way as the first eye toggle but keeps its own flag, so the two
        // fields switch independently.
        confirmVisible = !confirmVisible
        if (confirmVisible) {
            binding.xhsbResetSecondPasswordEye.setImageResource(R.mipmap.icon_eye_open)
            binding.xhsbResetSecondPasswordInput.transformationMethod = null
        } else {
            binding.xhsbResetSecondPasswordEye.setImageResource(R.mipmap.icon_eye_close)
            binding.xhsbResetSecondPasswordInput.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
    }

    private fun onSubmitClick(view: View) {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        if (binding.xhsbResetFirstPasswordInput.text.toString().trim().isEmpty()
            || binding.xhsbResetSecondPasswordInput.text.toString().trim().isEmpty()
        ) {
            getBaseActivity()?.showMessageDialog("两个密码都需要填写")
            return
        }
        // The comparison is also done after trimming, so "abc1 " and "abc1" match.
        if (binding.xhsbResetFirstPasswordInput.text.toString().trim() != binding.xhsbResetSecondPasswordInput.text.toString()
                .trim()
        ) {
            getBaseActivity()?.showMessageDialog("两个密码不一致")
            return
        }
        // Only the first password is checked, because the step above has already made it equal to
        // the second.
        if (!CommonUtil.isAlphanumeric(binding.xhsbResetFirstPasswordInput.text.toString().trim())) {
            getBaseActivity()?.showMessageDialog("密码不合规范")
            return
        }
        if (apackage == "1") {
            submitResetRemote()
        } else {
            submitResetLocal()
        }
    }

    private fun submitResetLocal() {
        val password = binding.xhsbResetFirstPasswordInput.text.toString().trim()
        // The mobile number and data token come from the arguments, and the password is the
        // trimmed first field.
        AuthManager.getInstance().bindThirdParty(
            requireActivity(),
            mobile,
            password,
            data,
            object : ResultCallback<Any> {
                override fun onSuccess(result: Any?) {
                    showResetSuccess()
                }

                override fun onFailure(code: String, message: String) {
                    getBaseActivity()?.showMessageDialog(message)
                }
            })
    }

    private fun submitResetRemote() {
        val password = binding.xhsbResetFirstPasswordInput.text.toString().trim()
        ApiRepository.resetPassword(getBaseActivity(), mobile, password, data,
            object : ResponseCallback {
                override fun onSuccessRes(res: FBHJResponse) {
                    // Only code 0 counts as success; any other code shows the server message if it
                    // is not null.
                    if (res.code == 0) {
                        showResetSuccess()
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
     * Cancel does nothing and leaves the screen open; confirm closes the whole host activity.
     */
    private fun showResetSuccess() {
        getBaseActivity()?.showInfoContent(
            getString(R.string.xhsb_reset_pwd_success),
            object : ConfirmDialogCallback {
                override fun onCancel() {

                }

                override fun onConfirm() {
                    getBaseActivity()?.finish()
                }
            })
    }

}
