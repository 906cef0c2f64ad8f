package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ConfirmDialogBinding

/**
 * A message with a confirm and a cancel button. Either button closes the dialog first and then
 * tells the callback which one was pressed.
 */
open class MessageDialog(
    context: Context,
    message: String,
    private val callback: ConfirmDialogCallback?,
    showCancel: Boolean = true
) : Dialog(context) {
    val binding: ConfirmDialogBinding = ConfirmDialogBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.content.text = message
        binding.cancelButton.visibility = if (showCancel) View.VISIBLE else View.GONE
        binding.agreeButton.setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, message: String, callback: ConfirmDialogCallback?): MessageDialog =
            MessageDialog(context, message, callback)
    }
}
