/*
 * Immutable news entry whose nullable text fields default to null; implementing
 * java.io.Serializable lets standard Java serialization write it whole.
 */
package com.melnorix.mktapp.model.response

import java.io.Serializable

data class FBHJNewsItem(
    val summary: String,
    val image: String? = null,
    val star: Int,
    val author: String? = null,
    val isRead: Boolean,
    val ctime: Long,
    val id: Int,
    val tag: String? = null,
    val source: String? = null,
    val title: String? = null,
    val keyword: String? = null,
    val views: Int
) : Serializable
