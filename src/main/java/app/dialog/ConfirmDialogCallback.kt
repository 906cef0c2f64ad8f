package app.dialog

/** Told which button closed a confirm dialog. */
interface ConfirmDialogCallback {
    fun onConfirm()

    fun onCancel()
}
