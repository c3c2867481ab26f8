/*
 * Gson model of one payment option, read by toOrderItemModels, which parses the string amounts.
 * available defaults to false and the optional texts default to null when their keys are missing.
 */
package ru.dalvoza.data.order

import ru.dalvoza.data.cart.PaymentTypeResponse
import com.google.gson.annotations.SerializedName as JsonName

class OrderItemResponse2 {

    @field:JsonName("available")
    var available = false

    @field:JsonName("description")
    var description: String? = null

    @field:JsonName("discount_percent")
    var discountPercent: String? = null

    @field:JsonName("error")
    var errorText: String? = null

    @field:JsonName("image")
    var iconUrl: String? = null

    /**
     * These lateinit fields are required. Reading one whose key was absent from the JSON throws
     * UninitializedPropertyAccessException.
     */
    @field:JsonName("name")
    lateinit var name: String

    @field:JsonName("total")
    lateinit var total: String

    @field:JsonName("total_before_discount")
    lateinit var totalBeforeDiscount: String

    @field:JsonName("option_discount_amount")
    lateinit var optionDiscountAmount: String

    @field:JsonName("pay_now")
    lateinit var payNow: String

    @field:JsonName("payment_type")
    lateinit var paymentType: PaymentTypeResponse

    @field:JsonName("id")
    lateinit var id: String

}
