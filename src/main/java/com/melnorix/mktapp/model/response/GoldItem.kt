package com.melnorix.mktapp.model.response

/**
 * One precious-metal quote as the gold price API lists it; every value is kept as the raw string.
 */
data class GoldItem(
    val type: String,
    val typename: String,
    val price: String,
    val buyprice: String,
    val sellprice: String,
    val changequantity: String,
    val changepercent: String,
    val openingprice: String,
    val maxprice: String,
    val minprice: String,
    val lastclosingprice: String,
    val tradeamount: String,
    val unit: String,
    val updatetime: String
)
