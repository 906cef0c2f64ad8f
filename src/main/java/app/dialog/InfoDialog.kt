package app.dialog

import android.content.Context

/** A message with only the confirm button. */
class InfoDialog(context: Context, message: String, callback: ConfirmDialogCallback?) :
    MessageDialog(context, message, callback, false) {

    companion object {
        @JvmStatic
        fun create(context: Context, message: String, callback: ConfirmDialogCallback?): InfoDialog =
            InfoDialog(context, message, callback)
    }
}
