/*
 * Gson model carrying an order number under the JSON key number.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class OrderNumber {
    @JsonName("number")
    lateinit var number: String
}
