/*
 * Receives the outcome of an account request: the decoded body, or a code and a message.
 */
package net.ellazo

import com.melnorix.mktapp.model.response.FBHJResponse

interface ResponseCallback {
    fun onFailRes(code: Int, message: String)
    fun onSuccessRes(response: FBHJResponse)
}
