/*
 * Holds a tab's title and its active and inactive image resource ids.
 */
package com.melnorix.mktapp.model.tab

data class TabModel(val title: String, val activeImage: Int, val inActiveImage: Int)
