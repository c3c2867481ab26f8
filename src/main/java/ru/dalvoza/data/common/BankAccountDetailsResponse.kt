/*
 * Gson model for one bank search result, with its value, BIC and correspondent account read from
 * the JSON keys in each annotation.
 */
package ru.dalvoza.data.common

import com.google.gson.annotations.SerializedName

class BankAccountDetailsResponse(

	@field:SerializedName("value")
	val value: String,

	@field:SerializedName("bic")
	val bic: String,

	@field:SerializedName("correspondent_account")
	val correspondentAccount: String,

)
