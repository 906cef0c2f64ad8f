/*
 * Opens each screen of the app with an explicit Intent, passing what the target needs as extras.
 * Most entries use startActivity. Login, user info and both web view entries use
 * startActivityForResult, with 1001 for login and 1000 for the others, so a login result arrives
 * with its own request code. The extra "key" carries an Int for coin detail but a String for the
 * web view, so each target has to read it with the matching type.
 */
package app.common2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.melnorix.mktapp.model.response.FBHJNewsItem
import com.melnorix.mktapp.ui.activity.FBHJAccountSettingActivity
import com.melnorix.mktapp.ui.activity.FBHJCoinDetailActivity
import com.melnorix.mktapp.ui.activity.FBHJCompanyActivity
import com.melnorix.mktapp.ui.activity.FBHJForgetPwdActivity
import com.melnorix.mktapp.ui.activity.FBHJGiveOpinionActivity
import com.melnorix.mktapp.ui.activity.FBHJGoldIntroActivity
import com.melnorix.mktapp.ui.activity.FBHJGoldNewsActivity
import com.melnorix.mktapp.ui.activity.FBHJLoginActivity
import com.melnorix.mktapp.ui.activity.FBHJMainActivity
import com.melnorix.mktapp.ui.activity.FBHJMyCollectionActivity
import com.melnorix.mktapp.ui.activity.FBHJUserInfoActivity
import com.melnorix.mktapp.ui.activity.FBHJVersionActivity
import com.melnorix.mktapp.ui.activity.FBHJWebViewActivity

object PageNavigator {

    @JvmStatic
    fun openAccountSettings(context: Activity) {
        val intent = Intent()
        intent.setClass(context, FBHJAccountSettingActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openCoinDetail(context: Activity, currentIndex: Int) {
        val intent = Intent()
        // Stored as an Int extra under "key".
        intent.putExtra("key", currentIndex)
        intent.setClass(context, FBHJCoinDetailActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openCompany(context: Activity) {
        val intent = Intent()
        intent.setClass(context, FBHJCompanyActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openGoldNews(context: Activity) {
        val intent = Intent()
        intent.setClass(context, FBHJGoldNewsActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openForgetPassword(activity: Activity) {
        val intent = Intent()
        intent.setClass(activity, FBHJForgetPwdActivity::class.java)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openGoldIntro(context: Activity) {
        val intent = Intent()
        intent.setClass(context, FBHJGoldIntroActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openLogin(activity: Activity, initPage: Int, fromScreen: String) {
        val intent = Intent()
        intent.setClass(activity, FBHJLoginActivity::class.java)
        intent.putExtra("INIT_PAGE", initPage)
        intent.putExtra("FROM_PAGE", fromScreen)
        activity.startActivityForResult(intent, 1001)
    }

    @JvmStatic
    fun openMain(context: Context) {
        val intent = Intent()
        intent.setClass(context, FBHJMainActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openMyCollection(context: Activity) {
        val intent = Intent()
        intent.setClass(context, FBHJMyCollectionActivity::class.java)
        context.startActivity(intent)
    }


    @JvmStatic
    fun openGiveOpinion(context: Activity) {
        val intent = Intent()
        intent.setClass(context, FBHJGiveOpinionActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openUserInfo(context: Activity, mobile: String?, password: String?, customerUuid: String?) {
        val intent = Intent()
        intent.setClass(context, FBHJUserInfoActivity::class.java)
        intent.putExtra("mobile", mobile)
        intent.putExtra("pass", password)
        intent.putExtra("updateCustomerUuid", customerUuid)
        context.startActivityForResult(intent, 1000)
    }

    /** 当前登录账户的资料 */
    @JvmStatic
    fun openAccountInfo(context: Activity) {
        // With no stored login, account is null and both phone and password are passed as null;
        // the customer uuid is always null from this path.
        val account = AccountPreferences.getInstance().getLoginAccount()
        openUserInfo(context, account?.phone, account?.password, null)
    }

    @JvmStatic
    fun openVersion(activity: Activity) {
        val intent = Intent()
        intent.setClass(activity, FBHJVersionActivity::class.java)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openWebView(context: Activity, title: String?, newsId: String?, pageType: String?) {
        val intent = Intent()
        intent.setClass(context, FBHJWebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("id", newsId)
        intent.putExtra("key", pageType)
        context.startActivityForResult(intent, 1000)
    }

    @JvmStatic
    fun openNewsWeb(activity: Activity, name: String?, newsItem: FBHJNewsItem, type: String?) {
        val intent = Intent()
        intent.setClass(activity, FBHJWebViewActivity::class.java)
        intent.putExtra("title", name)
        // This putExtra overload compiles only because FBHJNewsItem is Parcelable or Serializable.
        intent.putExtra("item", newsItem)
        intent.putExtra("key", type)
        activity.startActivityForResult(intent, 1000)
    }
}
