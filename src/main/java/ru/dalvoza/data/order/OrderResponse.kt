/*
 * Gson model of an order response. Its data carries an optional shipping address and optional bank
 * transfer details. Every field is nullable with a private setter, so only Gson fills them and
 * other code only reads them; a missing key leaves null.
 */
package ru.dalvoza.data.order

import app.order.AddressDetails
import com.google.gson.annotations.SerializedName as JsonName

class OrderResponse {

    @field:JsonName("data")
    var data: OrderData? = null

    /**
     * Both parts are independent, so a response may carry one, both or neither.
     */
    class OrderData {

        @field:JsonName("shipping_address")
        var shippingAddress: ShippingAddressResponse? = null
            private set

        @field:JsonName("transfer")
        var transfer: TransferDetails? = null
            private set

    }

    class ShippingAddressResponse {

        @field:JsonName("address")
        var address: String? = null
            private set

        @field:JsonName("details")
        var details: AddressDetails? = null
            private set

    }

    /**
     * All transfer values stay strings, so account numbers keep any leading zeros and are never
     * parsed as numbers.
     */
    class TransferDetails {

        @field:JsonName("bic")
        var bic: String? = null
            private set

        @field:JsonName("correspondent_account")
        var correspondentAccount: String? = null
            private set

        @field:JsonName("account")
        var account: String? = null
            private set

        @field:JsonName("bank_name")
        var bankName: String? = null
            private set

        @field:JsonName("receiver")
        var receiver: String? = null
            private set

    }

}
