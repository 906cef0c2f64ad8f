package com.melnorix.mktapp.model.response

/**
 * Exchange rates of the currency API (base CNY): how much of each currency one yuan buys.
 */
data class OnlineCurrencyModel(val rates: Map<String, Double> = emptyMap())
