/*
 * Gson model for a delivery offer with its cost and date text.
 */
package app.order

import com.google.gson.annotations.SerializedName as b_2

class DeliveryTerm {
    /**
     * Stays 0.0 when the key is absent.
     */
    @b_2("delivery_cost")
    var deliveryCost: Double = 0.0

    @b_2("delivery_date")
    var deliveryDate: String? = null
}
