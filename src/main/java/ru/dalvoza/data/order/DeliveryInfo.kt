/*
 * Gson model of a delivery address: required address text plus optional structured details.
 */
package ru.dalvoza.data.order

import app.order.AddressDetails
import com.google.gson.annotations.SerializedName as JsonName

class DeliveryInfo {
    @JsonName("address")
    lateinit var address: String
    @JsonName("details")
    var details: AddressDetails? = null
}
