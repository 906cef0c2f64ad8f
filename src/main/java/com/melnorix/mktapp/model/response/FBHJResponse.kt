/*
 * Response with optional string data, an integer code and a mutable, nullable message.
 */
package com.melnorix.mktapp.model.response

data class FBHJResponse(val data: String? = null, val code: Int, var message: String? = null)
