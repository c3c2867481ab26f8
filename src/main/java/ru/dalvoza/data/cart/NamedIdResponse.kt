/*
 * Gson model holding an id and a name, both lateinit.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

class NamedIdResponse {
	@b_2("id")
	lateinit var id: String

	@b_2("name")
	lateinit var name: String
}
