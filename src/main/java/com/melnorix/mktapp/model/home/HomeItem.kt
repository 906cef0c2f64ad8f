package com.melnorix.mktapp.model.home

/**
 * Equality compares onClick by reference, so separately built lambdas make items unequal.
 */
data class HomeItem(val image: Int = 0, val text: String, val type: Int = 0, val onClick: () -> Unit = {})
