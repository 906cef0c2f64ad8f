package callback

import com.melnorix.mktapp.model.response.OnlineCurrencyModel

/** 汇率请求的回调；onSuccessRes 交给 onSuccess */
interface CurrencyCallback {
    fun onSuccess(response: OnlineCurrencyModel)

    fun onSuccessRes(response: OnlineCurrencyModel) = onSuccess(response)

    fun onFailRes(code: Int, message: String)
}
