/*
 * Builds a fixed list of three HomeItem entries for a version screen and publishes it once through
 * LiveData. The list is built in the init block and sent with postValue, so observers get it on
 * the main thread once they subscribe. The click handlers of the second and third entries reach
 * the screen through baseActivity, which must be set with setActivity before a tap; while it is
 * null those taps do nothing.
 */
package com.melnorix.mktapp.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import com.fbappxau.android.R
import com.melnorix.mktapp.model.home.HomeItem
import supposed.character.couch.behind.ImageName

class FBHJVersionViewModel(application: Application) : AndroidViewModel(application) {

    private val _versionList = MutableLiveData<List<HomeItem>>()
    val versionList: LiveData<List<HomeItem>> get() = _versionList
    /**
     * Read only when an item is clicked, never during list building, so it may be set after
     * construction.
     */
    var baseActivity: BaseActivity? = null
    init {
        updateInfoLayout()
    }
    private fun updateInfoLayout() {
        val list = mutableListOf<HomeItem>()
        var item : HomeItem
        var title = ImageName.getAppString(R.string.qrmy_version_title1)
        // The first entry passes an extra argument of 2 and has an empty click handler, so tapping
        // it does nothing here.
        item = HomeItem(R.mipmap.version_icon_1, title, 2) {
        }
        list.add(item)
        title = ImageName.getAppString(R.string.qrmy_version_title2)
        item = HomeItem(R.mipmap.version_icon_2, title) {
            baseActivity?.showInfoContent(ImageName.getAppString(R.string.qrmy_version_content2))
        }
        list.add(item)
        title = ImageName.getAppString(R.string.qrmy_version_title3)
        item = HomeItem(R.mipmap.version_icon_3, title) {
            baseActivity?.showInfoContent(ImageName.getAppString(R.string.qrmy_version_content3))
        }
        list.add(item)
        // Posted once per instance; a new list only appears if a new view model is made.
        _versionList.postValue(list)
    }
    fun setActivity(baseActivity: BaseActivity?) {
        this.baseActivity = baseActivity
    }
}
