/*
 * Purchase outcome: a success flag and, on failure, an error message.
 */
package jp.co.telmetia.ouennavi.purchase

data class BuyPremiumResult(val isSuccess: Boolean, val errorMessage: String?)
