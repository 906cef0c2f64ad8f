/*
 * Keeps login state, liked news and the chosen currency in one SharedPreferences file behind a
 * single shared instance. getInstance has to run first, because it assigns preferences and the put
 * methods dereference it with !!. The account is stored as Gson JSON under a global key. Liked
 * news is stored per account by prefixing its key with the logged-in phone, so each per-user
 * method looks up the account first and does nothing without one.
 */
package app.common2

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnorix.mktapp.model.account.FBHJAccount
import com.melnorix.mktapp.model.record.CurrencyItem
import com.melnorix.mktapp.model.response.FBHJNewsItem
import supposed.character.couch.behind.ImageName

class AccountPreferences {
    /**
     * Set by getInstance; while it is null, getBoolean and getStringOrEmpty return their
     * fallbacks.
     */
    var preferences: SharedPreferences? =null
    var loginMobile: String = ""
    var loginPass = ""

    //喜欢过的新闻
    fun addLikedNews(item: FBHJNewsItem) {
        // Without an account there is no phone to build the per-user key, so the call is dropped.
        getLoginAccount() ?: return

        val array = getLikedNews()
        // Matching is by id only, so liking the same item twice keeps a single entry.
        for (model in array) {
            if (model.id == item.id) {
                return
            }
        }
        array.add(item)
        putUserString("SAVELIKENEWS", Gson().toJson(array))
    }

    fun getBoolean(key: String): Boolean {
        return preferences?.getBoolean(key, false) ?: false
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun getLoginAccount(): FBHJAccount? {
        var accountJson = getStringOrEmpty("LOGIN_ACCOUNT")
        // Returns whatever Gson parses from the LOGIN_ACCOUNT text, or null when no account object
        // results.
        return Gson().fromJson(accountJson, FBHJAccount::class.java)
    }

    fun getUserString(key: String): String {
        return getLoginAccount()?.let {
            // The key is the phone followed by key: phone 123 with SAVELIKENEWS reads
            // 123SAVELIKENEWS, which is the key putUserString writes.
            preferences!!.getString("${it.phone}$key", "").toString()
        } ?: ""
    }

    fun getLikedNews(): ArrayList<FBHJNewsItem> {
        val arrayList = arrayListOf<FBHJNewsItem>()
        getLoginAccount() ?: return arrayList
        val arrayListJson = getUserString("SAVELIKENEWS")
        if (arrayListJson.isEmpty()) {
            return arrayList
        }
        // NewsListType supplies the generic type so Gson builds FBHJNewsItem elements; the list is
        // a fresh copy, so changes persist only through putUserString.
        return Gson().fromJson(arrayListJson, NewsListType().type)
    }

    fun getCurrency(): CurrencyItem {
        var currencyItemJson = getStringOrEmpty("CURRENCYSELECT")
        if (currencyItemJson.isEmpty()) {
            // With nothing saved, a USD item is built on each call and is not stored.
            return CurrencyItem(
                "USD",
                "美元",
                "https://flagcdn.com/w320/us.png",
                "Meiyuan"
            )
        }
        return Gson().fromJson(currencyItemJson, CurrencyItem::class.java)
    }

    fun getStringOrEmpty(key: String): String {
        return preferences?.let { it.getString(key, "").toString() } ?: ""
    }

    fun getString(key: String, defaultValue: String): String {
        return preferences?.let { it.getString(key, defaultValue).toString() } ?: ""
    }

    /**
     * Liked news stays under its phone-prefixed key and is read again once the same phone logs
     * back in.
     */
    fun clearLogin() {
        loginMobile = ""
        loginPass = ""
        putString("LOGIN_ACCOUNT", "")
        putBoolean("userHasBlack", false)//是否拉黑
        putBoolean("LOGIN_STATUS", false)

    }

    fun removeLikedNews(item: FBHJNewsItem) {
        getLoginAccount() ?: return
        val array = getLikedNews()
        var isExist = false
        array.forEach {
            if (it.id == item.id) {
                isExist = true
            }
        }
        if (isExist) {
            array.remove(item)
            // The list is written back only when some entry had the same id.
            putUserString("SAVELIKENEWS", Gson().toJson(array))
        }
    }

    //保存登录数据
    fun saveLogin(mobile: String, pass: String, isSavePass: Boolean, isBlack: String) {
        loginMobile = mobile
        loginPass = pass
        // LOGIN_PASS is always overwritten, with either pass or empty, so an earlier saved
        // password is cleared when isSavePass is false.
        putString("LOGIN_NAME", mobile)
        if (isSavePass) {
            putString("LOGIN_PASS", pass)
        } else {
            putString("LOGIN_PASS", "")
        }
        putBoolean("LOGIN_STATUS", true)

        val newAccount = FBHJAccount(
            null,
            mobile,
            pass
        )

        val accountJson = Gson().toJson(newAccount)
        putString("LOGIN_ACCOUNT", accountJson)

        //判断是否已拉黑
        if (isBlack == "1") {
            // Only the string "1" sets the flag; other values leave the stored flag unchanged, and
            // clearLogin resets it to false.
            putBoolean("userHasBlack", true)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences!!.edit();
        editor.putBoolean(key, value);
        editor.apply()
    }

    fun putUserString(key: String, value: String) {
        val editor = preferences!!.edit()
        // With no account, the editor is discarded unapplied and nothing is written.
        val userInfo = getLoginAccount() ?: return
        editor.putString("${userInfo.phone}$key", value)
        editor.apply()
    }

    fun putString(key: String, value: String) {
        val editor = preferences!!.edit()
        editor.putString(key, value)
        editor.apply()
    }

    // 保存货币类型选择
    fun saveCurrency(selectedCurrency: CurrencyItem) {
        val jsonString = Gson().toJson(selectedCurrency)
        putString("CURRENCYSELECT", jsonString)
    }

    fun isUserInBside(): Boolean = getBoolean("userAlreadyInBside", false)

    //是否已拉黑
    fun isUserBlacklisted(): Boolean = getBoolean("userHasBlack", false)

    //是否已登录
    fun isLoggedIn(): Boolean = getBoolean("LOGIN_STATUS", false)

    fun isVpnAllowed(): Boolean = getBoolean("userAllowVPN", false)

    companion object Companion {
        private val instance = AccountPreferences()

        @Synchronized
        fun getInstance(): AccountPreferences {
            // Each call re-reads ZLGT_SP from ImageName.app's application context and assigns it
            // to the shared instance, which is then returned.
            val sharedPreferences =
                ImageName.app.applicationContext.getSharedPreferences(
                    "ZLGT_SP",
                    Context.MODE_PRIVATE
                )
            instance.preferences = sharedPreferences
            return instance
        }
    }

    /**
     * Subclassing TypeToken captures ArrayList<FBHJNewsItem> as a runtime type for Gson.
     */
    class NewsListType : TypeToken<ArrayList<FBHJNewsItem>>() {
    }
}
