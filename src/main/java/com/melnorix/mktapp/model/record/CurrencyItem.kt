/*
 * Immutable record of four strings: currency code, name, png and pinyin.
 */
package com.melnorix.mktapp.model.record

data class CurrencyItem(
    val currencyCode: String,
    val currencyName: String,
    val png: String,
    val pinyin: String
)
