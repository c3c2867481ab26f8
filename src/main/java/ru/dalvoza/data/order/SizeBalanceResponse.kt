/*
 * Gson model of a size and its list of balances; both stay null when absent.
 */
package ru.dalvoza.data.order

import app.balance2.BalanceResponse
import com.google.gson.annotations.SerializedName as JsonName

class SizeBalanceResponse {
    @JsonName("size")
    var size: String? = null
        private set

    @JsonName("balances")
    var balances: List<BalanceResponse>? = null
        private set
}
