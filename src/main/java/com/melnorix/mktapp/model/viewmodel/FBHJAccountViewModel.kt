/*
 * Builds the rows for an account screen and publishes them through accountList. The list is built
 * once, in init, so the logged-in check that decides whether the deregister row appears runs only
 * at construction. Each row's click handler reads baseActivity with !!, so setActivity must be
 * given a non-null activity before any row is clicked. Deregistering first shows a confirm dialog,
 * then calls ApiRepository.deleteAccount. A response code of 0 clears the stored login and goes
 * back; any other outcome shows a toast.
 */
package com.melnorix.mktapp.model.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import com.melnorix.mktapp.model.response.FBHJResponse

import app.base.BaseActivity
import app.common2.AccountPreferences
import app.common2.PageNavigator
import app.dialog.ConfirmDialogCallback
import net.ellazo.ResponseCallback
import net.rendalia.ApiRepository

import supposed.character.couch.behind.ImageName

class FBHJAccountViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only this class writes the list; the UI observes the read-only accountList view.
     */
    private val _accountList = MutableLiveData<List<HomeItem>>()
    val accountList: LiveData<List<HomeItem>> get() = _accountList

    /**
     * Set by the hosting screen through setActivity and read by the click handlers only when they
     * run.
     */
    var baseActivity: BaseActivity? = null

    init {
        // Building here works before setActivity is called because the lambdas read baseActivity
        // only at click time.
        updateInfoLayout()
    }

    fun setActivity(activity: BaseActivity?) {
        baseActivity = activity
    }

    private fun updateInfoLayout() {
        val list = mutableListOf<HomeItem>()

        list.add(HomeItem(0, ImageName.getAppString(R.string.qrmy_account_title1), onClick = {
            val activity = baseActivity!!
            PageNavigator.openAccountInfo(activity)
        }))

        // Account deregistration is only offered to a logged-in user
        if (AccountPreferences.getInstance().isLoggedIn()) {
            list.add(HomeItem(0, ImageName.getAppString(R.string.fbhj_more_deregister_account), onClick = {
                val activity = baseActivity!!
                activity.showMessageDialog(activity.getString(R.string.fsjs_more_deregister_confirm), object : ConfirmDialogCallback {
                    override fun onConfirm() {
                        // With no stored login account, confirming does nothing and no request is
                        // sent.
                        val account = AccountPreferences.getInstance().getLoginAccount()
                        if (account != null) {
                            ApiRepository.deleteAccount(baseActivity, account.phone, account.password, object :
                                ResponseCallback {
                                override fun onSuccessRes(response: FBHJResponse) {
                                    // Only code 0 counts as success, and the stored login is
                                    // cleared before the screen is left.
                                    if (response.code == 0) {
                                        AccountPreferences.getInstance().clearLogin()
                                        baseActivity?.handleBackPressed()
                                    } else {
                                        // A non-zero code with a null message shows nothing to the
                                        // user.
                                        response.message?.let { baseActivity?.showToast(it) }
                                    }
                                }

                                override fun onFailRes(code: Int, message: String) {
                                    baseActivity?.showToast(message)
                                }
                            })
                        }
                    }

                    override fun onCancel() {
                    }

                })
            }))
        }

        // postValue can be called from any thread and delivers the list to observers on the main
        // thread.
        _accountList.postValue(list)
    }
}
