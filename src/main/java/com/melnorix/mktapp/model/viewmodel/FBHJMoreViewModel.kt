/*
 * Builds the rows for a settings-style screen once, at construction, and publishes them through
 * settingList. loginStatus is a separate flag that the host sets through setStatus. Rows open
 * pages through PageNavigator using baseActivity, which setActivity must set to a non-null value
 * before any click. The row list is fixed at build time, but the collection row decides between
 * two destinations each time it is clicked.
 */
package com.melnorix.mktapp.model.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem

import app.base.BaseActivity
import app.common2.AccountPreferences
import app.common2.AppInfo
import app.common2.PageNavigator
import app.account.ui.MoreFragment

import supposed.character.couch.behind.ImageName

class FBHJMoreViewModel(application: Application) : AndroidViewModel(application) {

    private val _settingList = MutableLiveData<List<HomeItem>>()
    val settingList: LiveData<List<HomeItem>> get() = _settingList

    private val _loginStatus = MutableLiveData<Boolean>()
    val loginStatus: LiveData<Boolean> get() = _loginStatus

    var baseActivity: BaseActivity? = null

    var type: Int = 0

    init {
        updateInfoLayout()
    }

    fun setActivity(activity: BaseActivity?) {
        baseActivity = activity
    }

    var moreFragment: MoreFragment? = null

    fun setFragment(fragment: MoreFragment) {
        moreFragment = fragment
    }

    private fun updateInfoLayout() {
        val list = mutableListOf<HomeItem>()
        list.add(
            HomeItem(R.mipmap.more_icon_1, ImageName.getAppString(R.string.fbhj_more_title1), onClick = {
                val activity = baseActivity!!
                PageNavigator.openGoldNews(activity)
            })
        )
        list.add(
            HomeItem(R.mipmap.more_icon_2, ImageName.getAppString(R.string.fbhj_more_title2), onClick = {
                val activity = baseActivity!!
                PageNavigator.openGoldIntro(activity)
            })
        )
        // Login is checked on each click, not when the list is built, so a login made later still
        // takes effect here.
        list.add(
            HomeItem(R.mipmap.more_icon_3, ImageName.getAppString(R.string.fbhj_more_title3), onClick = {
                val activity = baseActivity!!
                if (AccountPreferences.getInstance().isLoggedIn()) {
                    PageNavigator.openMyCollection(activity)
                } else {
                    // Without a login, the user is sent to the login page with 0 and "MY_PAGE"
                    // passed through unchanged.
                    PageNavigator.openLogin(activity, 0, "MY_PAGE")
                }
            })
        )
        list.add(
            HomeItem(R.mipmap.more_icon_4, ImageName.getAppString(R.string.fbhj_more_title4), onClick = {
                val activity = baseActivity!!
                PageNavigator.openAccountSettings(activity)
            })
        )
        list.add(
            HomeItem(R.mipmap.more_icon_5, ImageName.getAppString(R.string.fbhj_more_title5), onClick = {
                val activity = baseActivity!!
                PageNavigator.openVersion(activity)
            })
        )

        // Only the channels "fbhj" and "fbhjhw" get a company row. For any other channel value the
        // list has seven rows instead of eight.
        if (AppInfo.channel == "fbhj") {
            list.add(
                HomeItem(R.mipmap.more_icon_6, ImageName.getAppString(R.string.fbhj_more_title6), onClick = {
                    val activity = baseActivity!!
                    PageNavigator.openCompany(activity)
                })
            )
        } else if (AppInfo.channel == "fbhjhw") {
            // Same label and target as the row above, differing only in its icon resource.
            list.add(
                HomeItem(R.mipmap.more_icon_6_hw, ImageName.getAppString(R.string.fbhj_more_title6), onClick = {
                    val activity = baseActivity!!
                    PageNavigator.openCompany(activity)
                })
            )
        }

        list.add(
            HomeItem(R.mipmap.more_icon_7, ImageName.getAppString(R.string.fbhj_more_title7), onClick = {
                val activity = baseActivity!!
                PageNavigator.openGiveOpinion(activity)
            })
        )
        // Unlike every other row, this one passes 1 as a third argument, and its click handler
        // does nothing.
        list.add(
            HomeItem(R.mipmap.more_icon_8, ImageName.getAppString(R.string.fbhj_more_title8), 1, onClick = {
            })
        )

        // Posted once from init, so a later change in login state does not rebuild these rows.
        _settingList.postValue(list)
    }

    fun setStatus(status: Boolean) {
        // Uses value rather than postValue, so the call must be made on the main thread; observers
        // see the change at once.
        this._loginStatus.value = status
    }
}
