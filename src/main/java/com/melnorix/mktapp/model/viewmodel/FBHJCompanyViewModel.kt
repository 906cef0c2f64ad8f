/*
 * Builds a fixed list of three rows for a company-info screen and publishes it once, from init,
 * through companyList. Each row opens a web view titled with its own label. Each also passes a
 * second string resource and a distinct code. Click handlers read baseActivity with !!, so
 * setActivity must supply a non-null activity before any row is tapped.
 */
package com.melnorix.mktapp.model.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem

import app.base.BaseActivity
import app.common2.PageNavigator

import supposed.character.couch.behind.ImageName

class FBHJCompanyViewModel(application: Application) : AndroidViewModel(application) {

    private val _companyList = MutableLiveData<List<HomeItem>>()
    val companyList: LiveData<List<HomeItem>> get() = _companyList

    var baseActivity: BaseActivity? = null

    init {
        updateInfoLayout()
    }

    fun setActivity(activity: BaseActivity?) {
        baseActivity = activity
    }
    private fun updateInfoLayout() {
        val list = mutableListOf<HomeItem>()
        // First row passes code "1" along with the about string resource.
        list.add(
            HomeItem(0, ImageName.getAppString(R.string.wfgj_company_title1), onClick = {
                val activity = baseActivity!!
                PageNavigator.openWebView(
                    activity, ImageName.getAppString(R.string.wfgj_company_title1), ImageName.getAppString(R.string.fsjs_id_about),
                    "1")
            }),
        )
        // Codes do not follow list order: this second row passes "3" and the third passes "2".
        list.add(
            HomeItem(0, ImageName.getAppString(R.string.wfgj_company_title2), onClick = {
                val activity = baseActivity!!
                PageNavigator.openWebView(activity, ImageName.getAppString(R.string.wfgj_company_title2), ImageName.getAppString(R.string.fsjs_id_policy), "3")
            }),
        )
        list.add(
            HomeItem(0, ImageName.getAppString(R.string.wfgj_company_title3), onClick = {
                val activity = baseActivity!!
                PageNavigator.openWebView(
                    activity, ImageName.getAppString(R.string.wfgj_company_title3), ImageName.getAppString(R.string.fsjs_id_private),
                    "2")
            })
        )

        // Posted once at construction; nothing here rebuilds or reposts the list later.
        _companyList.postValue(list)
    }
}
