/*
 * Immutable value with an optional integer image, a phone and a password.
 */
package com.melnorix.mktapp.model.account

data class FBHJAccount(val image: Int?, val phone: String, val password: String)
