/*
 * Gson model pairing a payment id with its confirmation URL.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class PaymentConfirmation {
    @JsonName("id")
    lateinit var paymentId: String
        private set

    @JsonName("confirmation_url")
    lateinit var url: String
        private set
}
