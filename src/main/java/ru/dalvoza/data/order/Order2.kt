/*
 * Gson model of one order delivery, as returned by the order-deliveries endpoints in OrderApi.
 * Gson fills the fields from JSON. Reading a lateinit field that Gson left unset throws
 * UninitializedPropertyAccessException, so those keys must be present in the response. Nullable
 * fields simply stay null when their key is absent.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class Order2 {
    @JsonName("id")
    lateinit var id: String
    @JsonName("state")
    lateinit var state: String
    @JsonName("state_display")
    lateinit var stateDisplay: ColorLabelResponse
    @JsonName("order_items")
    lateinit var items: List<OrderItemResponse>
    @JsonName("delivery_date")
    var deliveryDate: String? = null
    @JsonName("delivery_address")
    var addressDetails: DeliveryInfo? = null
    /**
     * Filled from the JSON key invoice_number, not a key named track.
     */
    @JsonName("invoice_number")
    var track: String? = null
    @JsonName("delivery_method")
    var method: String? = null
    @JsonName("tracking_url")
    var trackingUrl: String? = null
    @JsonName("tracking")
    var tracking: List<ReasonCodeResponse>? = null
    @JsonName("deliver_code")
    var issuingCode: String? = null
    @JsonName("actual_delivery_date")
    var actualDeliveryDate: String? = null
    @JsonName("courier")
    var courier: OrderContact? = null
    @JsonName("actions")
    var actions: List<String>? = null
}
