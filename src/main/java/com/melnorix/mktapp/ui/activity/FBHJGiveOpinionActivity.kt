/*
 * Feedback screen with a timed submit. A tap on the submit button shows loading, and a Handler
 * waits 3000 ms before calling submitOpinion. submitOpinion hides loading and shows a success
 * dialog whose confirm closes the activity. The shown code sends nothing; the delay and the dialog
 * are the whole submit flow.
 */
package com.melnorix.mktapp.ui.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import app.base.BaseActivity
import app.ui.binding.GiveOpinionFragmentBinding
import com.fbappxau.android.R
import app.dialog.ConfirmDialogCallback

class FBHJGiveOpinionActivity : BaseActivity() {

    private val binding by lazy { GiveOpinionFragmentBinding.inflate(layoutInflater) }

    companion object {
        private fun onSubmitClick(activity: FBHJGiveOpinionActivity, view: View) {
            activity.showLoading()
            // Handler() with no argument uses the calling thread's looper. Here that is the main
            // thread of the click listener, so submitOpinion runs on the UI thread.
            Handler().postDelayed(
                { submitOpinion(activity) },
                3000L
            )
        }

        private fun submitOpinion(activity: FBHJGiveOpinionActivity) {
            activity.hideLoading()
            val title = activity.getString(R.string.xhsb_setting_give_opinion_success)
            activity.showMessageDialog(title, object : ConfirmDialogCallback {
                override fun onConfirm() {
                    activity.finish()
                }

                // Cancel only closes the dialog, so the activity stays open.
                override fun onCancel() {
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.submitButton.setOnClickListener {
            onSubmitClick(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    override fun getLayoutView(): Int {
        return R.layout.xhsb_give_opinion_fragment
    }

    override fun initLayoutView() {
    }

    override fun initViewData() {
    }
}
