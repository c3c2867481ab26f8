/*
 * Gson model of an order contact; each name and phone field stays null when its key is missing
 * from the JSON.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

@Suppress("unused")
class OrderContact {
    @field:JsonName("first_name")
    var firstName: String? = null

    @field:JsonName("last_name")
    var lastName: String? = null

    @field:JsonName("phone")
    var phone: String? = null
}
