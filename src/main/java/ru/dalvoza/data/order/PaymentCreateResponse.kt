/*
 * Gson model of a created payment. The confirmation URL sits one level deeper, inside the nested
 * response object.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class PaymentCreateResponse {
    @JsonName("id")
    lateinit var paymentId: String
        private set

    /**
     * JSON key "response" maps to this nested object, and reading it throws if the key was absent.
     */
    @JsonName("response")
    lateinit var checkoutData: CheckoutResponse
        private set

    class CheckoutResponse {
        @JsonName("confirmation_url")
        lateinit var url: String
            private set
    }
}
