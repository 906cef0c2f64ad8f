package callback

/** 请求应答原文的回调；onSuccessRes 交给 onSuccess，失败默认不处理 */
interface StringResultCallback {
    fun onSuccess(content: String)

    fun onSuccessRes(content: String) = onSuccess(content)

    fun onFailRes(code: Int, message: String?) {}
}
