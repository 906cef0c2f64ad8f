/*
 * Receives the outcome of a news request: the decoded body, or a code and a message.
 */
package net.ellazo

import com.melnorix.mktapp.model.response.FBHJNewsResponse

interface NewsResponseCallback {
    fun onSuccess(response: FBHJNewsResponse)
    fun onFailRes(code: Int, message: String)
}
