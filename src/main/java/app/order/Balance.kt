/*
 * Gson model pairing a barcode with a count; either stays null when absent.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

class Balance {
    @b_2("barcode")
    var barcode: String? = null

    @b_2("count")
    var count: Int? = null
}
