/*
 * Gson model of one order as the server returns it. Fields are filled by reflection, and the
 * private setters keep them read-only for other code. The lateinit fields (number, id, delivery
 * type, created, state, items) must be present in the JSON, or reading them throws. Every other
 * field is nullable and stays null when its key is missing. Amounts arrive as strings and are not
 * parsed here.
 */
package ru.dalvoza.data.order

import app.order.AddressDetails
import com.google.gson.annotations.SerializedName as JsonName
import ru.dalvoza.data.pickup_point.PickupPointResponse

class OrderDto {

    @JsonName("number")
    lateinit var number: String
        private set

    @JsonName("id")
    lateinit var id: String
        private set

    @JsonName("delivery_type")
    lateinit var deliveryType: String
        private set

    /**
     * Human-readable label paired with the deliveryType code above.
     */
    @JsonName("delivery_type_display")
    var deliveryTypeDisplay: String? = null
        private set

    @JsonName("recipient_name")
    var recipientName: String? = null
        private set

    @JsonName("recipient_phone")
    var recipientPhone: String? = null
        private set

    @JsonName("recipient_email")
    var recipientEmail: String? = null
        private set

    @JsonName("address")
    var address: String? = null
        private set

    @JsonName("created")
    lateinit var created: String
        private set

    @JsonName("state")
    lateinit var state: String
        private set

    @JsonName("payment_type")
    var paymentType: String? = null
        private set

    @JsonName("expires_at")
    var expiresAt: String? = null
        private set

    /**
     * Money values such as this stay strings, so callers decide how to parse them.
     */
    @JsonName("total")
    var total: String? = null
        private set

    @JsonName("already_paid_amount")
    var alreadyPaidAmount: String? = null
        private set

    @JsonName("pay_now")
    var payNow: String? = null
        private set

    /**
     * Display form of the issuing code; the raw form comes from deliver_code_raw below.
     */
    @JsonName("deliver_code")
    var issuingCodeHumanReadable: String? = null
        private set

    @JsonName("deliver_code_raw")
    var issuingCode: String? = null
        private set

    @JsonName("deliver_qr_code")
    var issuingQRCode: String? = null
        private set

    @JsonName("address_details")
    var addressDetails: AddressDetails? = null
        private set

    @JsonName("pickup_point")
    var pickupPoint: PickupPointResponse? = null
        private set

    @JsonName("items")
    lateinit var items: List<OrderItemResponse>
        private set

    @JsonName("actions")
    var actions: List<String>? = null
        private set

    /**
     * Kept as an untyped JsonElement, so its structure is left for callers to read.
     */
    @JsonName("outlet")
    var outlet: com.google.gson.JsonElement? = null
        private set

    /**
     * The property name differs from the JSON key left_to_pay_amount, so use the key when matching
     * server data.
     */
    @JsonName("left_to_pay_amount")
    var payNowRetail: String? = null
        private set

    @JsonName("available_payment_options")
    var availablePaymentOptions: List<OrderItemResponse2>? = null
        private set

    @JsonName("prolong_action_label")
    var prolongActionLabel: String? = null
        private set

}
