/*
 * Wraps a list of FBHJNewsItem with a code and a mutable, nullable code_desc.
 */
package com.melnorix.mktapp.model.response

data class FBHJNewsResponse(
    val ch_msg: List<FBHJNewsItem>,
    val code: Int,
    var code_desc: String? = null
)
