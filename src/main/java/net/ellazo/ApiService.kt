/*
 * Declares the Retrofit endpoints the repository calls. Account, captcha and registration calls
 * take a ready-made JSON RequestBody and decode the reply into FBHJResponse. Currency rates and
 * news are GETs decoded into their own models. Paths are relative, so each one resolves against
 * the base URL of the Retrofit that created the service.
 */
package net.ellazo

import com.melnorix.mktapp.model.response.FBHJNewsResponse
import com.melnorix.mktapp.model.response.FBHJResponse
import com.melnorix.mktapp.model.response.OnlineCurrencyModel

import okhttp3.RequestBody

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 定义请求
 * Retrofit 通过 ApiService 接口生成实现类
 */
interface ApiService {
    @POST("public/v1/login")
    fun login(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @POST("public/v1/getResetPwdCaptcha")
    fun getResetPwdCaptcha(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @HTTP(method = "DELETE", path = "public/v1/users", hasBody = true)
    fun deleteUser(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @POST("public/v1/resetPwd")
    fun resetPwd(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @POST("public/v1/validateResetPwdCaptcha")
    fun validateResetPwdCaptcha(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @GET("latest/CNY")
    fun getLatestCurrency(): Call<@JvmSuppressWildcards OnlineCurrencyModel>
    @POST("public/v1/verification/code")
    fun sendVerificationCode(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @POST("public/v1/register")
    fun register(@Body body: RequestBody): Call<@JvmSuppressWildcards FBHJResponse>
    @GET("news/v2/more//{homeNewsId}")
    fun getMoreNews(@Path("homeNewsId") homeNewsId: String): Call<@JvmSuppressWildcards FBHJNewsResponse>

}
