/*
 * Request body holding the optional return URL and the payment option id, serialized by Gson under
 * snake_case keys.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class CheckoutRequest2(
    @JsonName("return_url")
    private val returnUrl: String?,
    @JsonName("payment_option")
    private val paymentOptionId: String
)
