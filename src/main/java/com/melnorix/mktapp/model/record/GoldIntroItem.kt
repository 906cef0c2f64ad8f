/*
 * Holds three integers for image, title and content, each defaulting to zero.
 */
package com.melnorix.mktapp.model.record

data class GoldIntroItem(val image: Int = 0, val title: Int = 0, val content: Int = 0)
