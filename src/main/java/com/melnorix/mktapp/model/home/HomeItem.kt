package com.melnorix.mktapp.model.home

/**
 * Equality compares action by reference, so separately built lambdas make items unequal.
 */
data class HomeItem(val image: Int = 0, val text: String, val type: Int = 0, val action: () -> Unit = {})
