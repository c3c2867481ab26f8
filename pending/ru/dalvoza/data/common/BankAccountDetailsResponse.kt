package ru.dalvoza.data.common

import json.JsonName

/**
 * Field names map to the JSON keys; correspondent_account uses the underscored wire spelling.
 */
internal class BankAccountDetailsResponse(

	@field:JsonName("value")
	val value: String,

	@field:JsonName("bic")
	val bic: String,

	@field:JsonName("correspondent_account")
	val correspondentAccount: String,

)
