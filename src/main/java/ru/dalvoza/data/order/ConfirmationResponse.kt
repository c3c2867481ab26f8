/*
 * Gson-mapped answer to a payment checkout, holding the payment id, its confirmation URL and
 * nested confirmation details. Reading a lateinit property whose key was absent throws
 * UninitializedPropertyAccessException.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class ConfirmationResponse {
    @JsonName("id")
    lateinit var id: String
        private set

    @JsonName("confirmation")
    lateinit var confirmation: ConfirmationDetails
        private set

    @JsonName("confirmation_url")
    lateinit var confirmationUrl: String
        private set


    class ConfirmationDetails {
        @JsonName("api_key")
        lateinit var apiKey: String
            private set

        @JsonName("sbolBankInvoiceId")
        lateinit var bankInvoiceId: String
            private set

        /**
         * The only nullable field here, so a response without merchant_login still reads safely.
         */
        @JsonName("merchant_login")
        var merchantLogin: String? = null
            private set
    }
}
