/*
 * Gson model for the optional extra parts of a delivery address. Any key missing from the JSON
 * leaves its field null.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

class AddressDetails {

    @b_2("comment")
    var comment: String? = null

    @b_2("entrance")
    var entrance: String? = null

    @b_2("flat")
    var flat: String? = null

    @b_2("floor")
    var floor: String? = null
}
