/*
 * Gson model of one receipt line, read by toOrder in OrderMapper. Every field is nullable, and
 * toOrder substitutes empty strings or 0 for nulls. It drops a line whose product is null.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class OrderLineItem {
    @field:JsonName("price")
    var price: String? = null

    @field:JsonName("sort")
    var sort: String? = null

    @field:JsonName("id")
    var id: String? = null

    @field:JsonName("size")
    var size: String? = null

    @field:JsonName("actions")
    var actions: List<String>? = null

    @field:JsonName("count")
    var count: Int? = null

    /**
     * The JSON key "product" is stored here as saleProduct.
     */
    @field:JsonName("product")
    var saleProduct: SaleProduct? = null

    @field:JsonName("barcode")
    var barcode: String? = null
}
