/*
 * Gson model of a purchase receipt, converted by toOrder. outlet is kept as a raw JsonElement so
 * toOrder can accept it either as an object with an id or as a plain value. Every field is
 * nullable.
 */
package ru.dalvoza.data.order

import com.google.gson.JsonElement as g_2
import com.google.gson.annotations.SerializedName as JsonName

@Suppress("unused")
class OrderReceipt {
    @field:JsonName("outlet")
    var outlet: g_2? = null

    @field:JsonName("check")
    var check: String? = null

    @field:JsonName("id")
    var id: String? = null

    @field:JsonName("items")
    var items: List<OrderLineItem>? = null

    @field:JsonName("date")
    var date: String? = null

    @field:JsonName("total_price")
    var totalPrice: Double? = null
}
