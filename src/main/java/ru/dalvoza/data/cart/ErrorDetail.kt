/*
 * Gson model of an error code with its detail text.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class ErrorDetail {
	@b_2("code")
	lateinit var code: String

	@b_2("detail")
	lateinit var detail: String
}
