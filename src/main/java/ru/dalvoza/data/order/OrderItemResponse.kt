/*
 * Gson model for one order line as received from the server. The lateinit fields id, price,
 * product and state are expected in the JSON, and reading one that Gson left unset throws
 * UninitializedPropertyAccessException. Nullable fields and zero defaults cover keys that may be
 * missing.
 */
package ru.dalvoza.data.order

import ru.dalvoza.data.catalog.CatalogProduct
import com.google.gson.annotations.SerializedName as b_2

class OrderItemResponse {

    @b_2("actions")
    var actions: List<String>? = null

    @b_2("barcodes")
    var barcodes: List<String>? = null

    @b_2("comment")
    var comment: String? = null

    @b_2("count")
    var count: Int = 0

    @b_2("data")
    var data: SizeBalanceResponse? = null

    @b_2("id")
    lateinit var id: String

    @b_2("order_number")
    var orderNumber: String? = null

    @b_2("position")
    var position: Int = 0

    @b_2("price")
    lateinit var price: String

    @b_2("product")
    lateinit var product: CatalogProduct

    @b_2("size")
    var size: String? = null

    @b_2("state")
    lateinit var state: String
}
