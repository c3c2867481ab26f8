/*
 * Request body naming one order item, serialized by Gson as order_item.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class OrderItemRequest(@field:JsonName("order_item") val orderItemId: String)
