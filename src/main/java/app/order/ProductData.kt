package app.order

import com.google.gson.annotations.SerializedName as b_2

/**
 * Gson model for a line's size and its per-barcode balances.
 */
class ProductData {
    @b_2("balances")
    var balances: List<Balance>? = null

    @b_2("size")
    var size: String? = null
}
