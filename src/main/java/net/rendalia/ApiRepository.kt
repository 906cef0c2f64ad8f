/*
 * Sends the app's network requests and routes each reply to a caller callback. Account calls build
 * a JSON body, create a new Retrofit against RemoteConfigManager's misUrl, store it in retrofit,
 * lastRetrofit and apiService, and enqueue the Call. News and currency calls do the same against
 * their own hosts, and sendRequest fetches a raw URL with plain OkHttp. The Retrofit adapters hide
 * the activity's loading indicator, then report the body on a 2xx reply, -2 on any other status
 * and -3 on a transport or parse failure. Each request overwrites the shared fields.
 */
package net.rendalia

import android.os.Build
import androidx.core.content.ContextCompat

import app.base.BaseActivity
import app.common.AppConstants
import app.common2.AppInfo
import app.common2.CommonUtil
import app.net2.RemoteConfigManager

import com.base.common.ConfigUtil
import com.fbappxau.android.R
import com.melnorix.mktapp.model.response.FBHJNewsResponse
import com.melnorix.mktapp.model.response.FBHJResponse
import com.melnorix.mktapp.model.response.OnlineCurrencyModel

import callback.CurrencyCallback
import callback.StringResultCallback

import net.ellazo.ApiService
import net.ellazo.NewsResponseCallback
import net.ellazo.ResponseCallback

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import retrofit2.Retrofit

import supposed.character.couch.behind.ImageName

import retrofit2.converter.gson.GsonConverterFactory

import java.io.IOException
import java.util.concurrent.TimeUnit

object ApiRepository {
    /**
     * Holds the service created from the most recent Retrofit. It is null until the first request
     * method runs, and each request method then replaces it.
     */
    @JvmField
    var apiService: ApiService? = null

    /**
     * Set as a side effect of createRetrofit, so it holds the last Retrofit built by any caller of
     * that method.
     */
    @JvmField
    var retrofit: Retrofit? = null
    /**
     * Every request method assigns it right after calling createRetrofit, so it normally equals
     * retrofit.
     */
    @JvmField
    var lastRetrofit: Retrofit? = null


    /**
     * Content type given to each JSON body built below.
     */
    @JvmField
    val JSON_MEDIA_TYPE = "application/json".toMediaType()

    /**
     * Adds to every request the same headers that buildHeaders lists. addHeader appends, so a
     * request built from buildHeaders would carry each of them twice.
     */
    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // newBuilder copies the outgoing request, so its URL, method and body are kept and
            // only these headers are added. As an application interceptor, it runs once per call,
            // including calls sent through sendRequest.
            val newRequest = chain.request().newBuilder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("lang", "zh_CN")
                .addHeader("callType", "app")
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion", AppInfo.getVersionName())
                .build()
            return chain.proceed(newRequest)
        }
    }

    /**
     * Returns a builder that has headers but no URL. OkHttp's build() throws until url is set, and
     * the caller must also choose the method and body.
     */
    fun buildHeaders(): okhttp3.Request.Builder {
        return okhttp3.Request.Builder()
            .addHeader("Connection", "keep-alive")
            .addHeader("phoneModel", Build.MODEL)
            .addHeader("lang", "zh_CN")
            .addHeader("callType", "app")
            .addHeader("systemVersion", Build.VERSION.RELEASE)
            .addHeader("appVersion", AppInfo.getVersionName())
    }

    /**
     * Builds a new client on every call, with 10-second connect, read and write timeouts. A stall
     * in any of these phases ends in the failure callback.
     */
    fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
    }

    /**
     * Retrofit requires baseUrl to end with a slash and throws IllegalArgumentException otherwise,
     * so misUrl, m_newsURL and the currency host must end with one too. The Gson converter decodes
     * each reply into the Call's model type, and a body that fails to parse goes to onFailure.
     */
    fun createRetrofit(baseUrl: String): Retrofit {
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            // Callbacks run on the main thread, where callers touch views; Retrofit picks it by itself
            // only on Android's VM.
            .callbackExecutor(ContextCompat.getMainExecutor(ImageName.getApp()))
            .build()
        return retrofit!!
    }

    /**
     * Fetches a full URL with a plain GET outside Retrofit. No base URL or converter applies, and
     * the body is handed over as a string.
     */
    fun sendRequest(url: String, callback: StringResultCallback) {

        val request = okhttp3.Request.Builder().url(url).build()
        val client = createHttpClient()
        val call = client.newCall(request)
        // With no network, the call is never enqueued and onFailRes(0, …) fires at once on the
        // calling thread; the Call built above is simply discarded.
        if (!CommonUtil.isNetworkAvailable(
                ImageName.getApp()
            )
        ) {
            callback.onFailRes(0, ImageName.getAppString(R.string.xhsb_network_error1))
            return
        }
        // OkHttp runs RawResponseCallback on its own worker thread, not on the main executor that
        // the Retrofit calls use. Callers that touch views need to switch threads.
        call.enqueue(RawResponseCallback(callback))
    }


    /**
     * Maps the raw OkHttp result: -1 with the IOException's message (which may be null) for a
     * transport failure, -2 with the HTTP reason phrase for a non-2xx status, and the full body
     * text on success.
     */
    class RawResponseCallback(private val callback: StringResultCallback) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback.onFailRes(-1, e.message)
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                // string() reads the whole body into memory and closes it, so no separate close is
                // needed on this branch.
                val res = response.body!!.string()
                callback.onSuccessRes(res)
            } else {
                // Closing releases the connection. The reason phrase stays on the Response object,
                // so it can still be read after the close.
                response.close()
                callback.onFailRes(-2, response.message)
            }
        }
    }

    /**
     * Shows loading first. The matching hideLoading comes from ResponseCallbackAdapter on the main
     * thread once the reply or failure arrives, and this method returns before then.
     */
    fun loginWithPassword(
        activity: BaseActivity?,
        mobile: String,
        password: String,
        callback: ResponseCallback
    ) {
        activity?.showLoading()
        val jsonObject = JSONObject()
        // areaCode is fixed at 86 in every account call that sends one.
        jsonObject.put("areaCode", 86)
        jsonObject.put("phoneNumber", mobile)
        jsonObject.put("password", password)
        // optString does not throw, so a missing signature_msg still sends this field, with an
        // empty value.
        jsonObject.put("smsSignature", ConfigUtil.instance().mConfigObject.optString("signature_msg"))
        jsonObject.put("source", AppInfo.getSource())
        // medium joins the source and the suffix with an underscore: source "abc" and suffix "x"
        // give "abc_x".
        jsonObject.put("medium", "${AppInfo.getSource()}_${AppInfo.getMediumSuffix()}")
        val requestBody = jsonObject.toString().toRequestBody(JSON_MEDIA_TYPE)
        // misUrl is read on every call and a new Retrofit is built from it, so a changed remote
        // URL takes effect on the next request.
        val base = RemoteConfigManager.instance().misUrl
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        enqueueResponse(activity, apiService!!.login(requestBody), callback)
    }

    /**
     * Uses the same envelope as loginWithPassword, plus the SMS code as verificationCode and a
     * nested userInfo object in place of smsSignature.
     */
    fun register(
        activity: BaseActivity?,
        mobile: String,
        password: String,
        pinCode: String,
        callback: ResponseCallback
    ) {
        activity?.showLoading()
        val jsonObject = JSONObject()
        jsonObject.put("areaCode", 86)
        jsonObject.put("phoneNumber", mobile)
        jsonObject.put("password", password)
        jsonObject.put("verificationCode", pinCode)
        jsonObject.put("source", AppInfo.getSource())
        jsonObject.put("medium", "${AppInfo.getSource()}_${AppInfo.getMediumSuffix()}")
        val userInfo = JSONObject()
        // brand reuses the signature_msg config value that the other calls send as smsSignature.
        userInfo.put("brand", ConfigUtil.instance().mConfigObject.optString("signature_msg"))
        userInfo.put("platform", "Android")
        userInfo.put("appVersion", AppInfo.getVersionName())
        userInfo.put("appId", AppConstants.APP_ID)
        jsonObject.put("userInfo", userInfo)
        val requestBody = jsonObject.toString().toRequestBody(JSON_MEDIA_TYPE)
        val base = RemoteConfigManager.instance().misUrl
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        val call = apiService!!.register(requestBody)
        enqueueResponse(activity, call, callback)
    }

    /**
     * Unlike login and register, this method derives source and medium from the signature_msg
     * config value rather than AppInfo.getSource(). For example, signature "s" and suffix "x" give
     * medium "s_x".
     */
    fun resetPassword(
        activity: BaseActivity?,
        mobilePhone: String,
        password: String,
        code: String,
        callback: ResponseCallback
    ) {
        activity?.showLoading()
        val jsonObject = JSONObject()
        jsonObject.put("source", ConfigUtil.instance().mConfigObject.optString("signature_msg"))
        jsonObject.put("medium", "${ConfigUtil.instance().mConfigObject.optString("signature_msg")}_${AppInfo.getMediumSuffix()}")
        jsonObject.put("areaCode", 86)
        jsonObject.put("phoneNumber", mobilePhone)
        jsonObject.put("verificationCode", code)
        jsonObject.put("smsSignature", ConfigUtil.instance().mConfigObject.optString("signature_msg"))
        // captchaScope is fixed at 1, a non-zero scope, which sendCaptcha routes to the
        // reset-password captcha endpoint.
        jsonObject.put("captchaScope", 1)
        jsonObject.put("password", password)
        // confirmPassword repeats password, so the two values can never differ in this request.
        jsonObject.put("confirmPassword", password)
        val requestBody = jsonObject.toString().toRequestBody(JSON_MEDIA_TYPE)
        val base = RemoteConfigManager.instance().misUrl
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        enqueueResponse(activity, apiService!!.resetPwd(requestBody), callback)
    }

    /**
     * captchaScope goes into the body and also picks the endpoint below, so the two always agree.
     * For example, 0 goes to sendVerificationCode, while 1 or 2 go to getResetPwdCaptcha.
     */
    fun sendCaptcha(
        activity: BaseActivity?,
        phone: String,
        captchaScope: Int,
        callback: ResponseCallback
    ) {
        activity?.showLoading()
        val jsonObject = JSONObject()
        jsonObject.put("areaCode", 86)
        jsonObject.put("phoneNumber", phone)
        jsonObject.put("captchaScope", captchaScope)
        jsonObject.put("smsSignature", ConfigUtil.instance().mConfigObject.optString("signature_msg"))
        jsonObject.put("source", AppInfo.getSource())
        jsonObject.put("medium", "${AppInfo.getSource()}_${AppInfo.getMediumSuffix()}")
        val requestBody = jsonObject.toString().toRequestBody(JSON_MEDIA_TYPE)
        val base = RemoteConfigManager.instance().misUrl
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        // Scope 0 uses the verification-code endpoint, any other scope the reset-password captcha
        val call = if (captchaScope == 0) {
            apiService!!.sendVerificationCode(requestBody)
        } else {
            apiService!!.getResetPwdCaptcha(requestBody)
        }
        enqueueResponse(activity, call, callback)
    }

    /**
     * Sent as a DELETE with a JSON body through deleteUser. Unlike the other calls, it sends no
     * areaCode, and source and medium come from signature_msg, as in resetPassword.
     */
    fun deleteAccount(
        activity: BaseActivity?,
        mobilePhone: String,
        password: String,
        callback: ResponseCallback
    ) {
        activity?.showLoading()
        val jsonObject = JSONObject()
        jsonObject.put("source", ConfigUtil.instance().mConfigObject.optString("signature_msg"))
        jsonObject.put("medium", "${ConfigUtil.instance().mConfigObject.optString("signature_msg")}_${AppInfo.getMediumSuffix()}")
        jsonObject.put("phoneNumber", mobilePhone)
        jsonObject.put("password", password)
        val requestBody = jsonObject.toString().toRequestBody(JSON_MEDIA_TYPE)
        val base = RemoteConfigManager.instance().misUrl
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        enqueueResponse(activity, apiService!!.deleteUser(requestBody), callback)
    }

    /**
     * Posts the number and SMS code to validateResetPwdCaptcha. Its body carries no smsSignature
     * or captchaScope.
     */
    fun verifyResetCaptcha(
        activity: BaseActivity?,
        mobilePhone: String,
        code: String,
        callback: ResponseCallback
    ) {
        activity?.showLoading()
        val jsonObject = JSONObject()
        jsonObject.put("areaCode", 86)
        jsonObject.put("phoneNumber", mobilePhone)
        jsonObject.put("verificationCode", code)
        jsonObject.put("source", AppInfo.getSource())
        jsonObject.put("medium", "${AppInfo.getSource()}_${AppInfo.getMediumSuffix()}")
        val requestBody = jsonObject.toString().toRequestBody(JSON_MEDIA_TYPE)
        val base = RemoteConfigManager.instance().misUrl
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        val call = apiService!!.validateResetPwdCaptcha(requestBody)
        enqueueResponse(activity, call, callback)
    }

    /**
     * The base URL comes from the build_currency_host string resource, not from remote config. The
     * request is a GET to latest/CNY with no body.
     */
    fun fetchCurrencyRates(activity: BaseActivity?, callback: CurrencyCallback) {
        activity?.showLoading()
        val retrofitLocal = createRetrofit(ImageName.getApp().getString(R.string.build_currency_host))
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        val call = apiService!!.getLatestCurrency()
        enqueueCurrency(activity, call, callback)
    }

    /**
     * showLoading defaults to true, but loading is shown only when an activity is also given.
     * NewsCallbackAdapter still calls hideLoading whenever activity is non-null, even if
     * showLoading was false.
     */
    fun fetchNews(
        activity: BaseActivity?,
        id: String,
        callback: NewsResponseCallback,
        showLoading: Boolean = true
    ) {
        if (showLoading && activity != null) {
            activity.showLoading()
        }
        // News uses its own base URL, m_newsURL, rather than misUrl.
        val base = RemoteConfigManager.instance().m_newsURL
        val retrofitLocal = createRetrofit(base)
        lastRetrofit = retrofitLocal
        apiService = retrofitLocal.create(ApiService::class.java)
        // id fills the {homeNewsId} path segment, which Retrofit URL-encodes by default.
        enqueueNews(activity, apiService!!.getMoreNews(id), callback)
    }

    /**
     * Each of the three enqueue helpers only wraps the Call in its adapter. The adapter methods
     * run on the main executor set in createRetrofit.
     */
    fun enqueueCurrency(
        activity: BaseActivity?,
        call: retrofit2.Call<@JvmSuppressWildcards OnlineCurrencyModel>,
        callback: CurrencyCallback
    ) {
        call.enqueue(CurrencyCallbackAdapter(activity, callback))
    }

    fun enqueueNews(
        activity: BaseActivity?,
        call: retrofit2.Call<@JvmSuppressWildcards FBHJNewsResponse>,
        callback: NewsResponseCallback
    ) {
        call.enqueue(NewsCallbackAdapter(activity, callback))
    }

    fun enqueueResponse(
        activity: BaseActivity?,
        call: retrofit2.Call<@JvmSuppressWildcards FBHJResponse>,
        callback: ResponseCallback
    ) {
        call.enqueue(ResponseCallbackAdapter(activity, callback))
    }

    /**
     * Hides loading before it reports. A 2xx reply with no body, such as a 204, reaches neither
     * callback method. With a null activity, no failure message can be built, so failures are not
     * reported either.
     */
    private class CurrencyCallbackAdapter(
        private val activity: BaseActivity?,
        private val callback: CurrencyCallback
    ) : retrofit2.Callback<@JvmSuppressWildcards OnlineCurrencyModel> {
        override fun onResponse(
            call: retrofit2.Call<OnlineCurrencyModel>,
            response: retrofit2.Response<OnlineCurrencyModel>
        ) {
            activity?.hideLoading()
            if (response.isSuccessful) {
                response.body()?.let { callback.onSuccessRes(it) }
            } else {
                // -2 means the server answered with a non-2xx status. The error body is neither
                // read nor passed on.
                activity?.getString(R.string.xhsb_no_network_error3)?.let { callback.onFailRes(-2, it) }
            }
        }

        /**
         * -3 covers everything Retrofit reports through onFailure, including I/O errors and Gson
         * parse failures. t itself is not passed on.
         */
        override fun onFailure(call: retrofit2.Call<OnlineCurrencyModel>, t: Throwable) {
            activity?.hideLoading()
            activity?.getString(R.string.xhsb_network_error1)?.let { callback.onFailRes(-3, it) }
        }
    }

    /**
     * Uses the same mapping as CurrencyCallbackAdapter, for news: body on 2xx, -2 on any other
     * status, -3 on failure. Nothing is reported when the body is null, or when activity is null
     * on a failure.
     */
    private class NewsCallbackAdapter(
        private val activity: BaseActivity?,
        private val callback: NewsResponseCallback
    ) : retrofit2.Callback<@JvmSuppressWildcards FBHJNewsResponse> {
        override fun onResponse(
            call: retrofit2.Call<FBHJNewsResponse>,
            response: retrofit2.Response<FBHJNewsResponse>
        ) {
            activity?.hideLoading()
            if (response.isSuccessful) {
                response.body()?.let { callback.onSuccess(it) }
            } else {
                activity?.getString(R.string.xhsb_no_network_error3)?.let { callback.onFailRes(-2, it) }
            }
        }

        override fun onFailure(call: retrofit2.Call<FBHJNewsResponse>, t: Throwable) {
            activity?.hideLoading()
            activity?.getString(R.string.xhsb_network_error1)?.let { callback.onFailRes(-3, it) }
        }
    }

    /**
     * Serves every account call. The body is passed on exactly as decoded, without inspecting its
     * content, so a 2xx reply always goes to onSuccessRes when the body is non-null.
     */
    private class ResponseCallbackAdapter(
        private val activity: BaseActivity?,
        private val callback: ResponseCallback
    ) : retrofit2.Callback<@JvmSuppressWildcards FBHJResponse> {
        override fun onResponse(
            call: retrofit2.Call<FBHJResponse>,
            response: retrofit2.Response<FBHJResponse>
        ) {
            activity?.hideLoading()
            if (response.isSuccessful) {
                response.body()?.let { callback.onSuccessRes(it) }
            } else {
                activity?.getString(R.string.xhsb_no_network_error3)?.let { callback.onFailRes(-2, it) }
            }
        }

        /**
         * The message comes from the activity's string resources, so with a null activity the
         * caller is never told about the failure.
         */
        override fun onFailure(call: retrofit2.Call<FBHJResponse>, t: Throwable) {
            activity?.hideLoading()
            activity?.getString(R.string.xhsb_network_error1)?.let { callback.onFailRes(-3, it) }
        }
    }
}
