/*
 * Gson-mapped balance reply: balance and its update time as raw strings, plus an optional card
 * list.
 */
package app.wallet

import com.google.gson.annotations.SerializedName as JsonName

class AccountBalance {
    @JsonName("balance")
    lateinit var balance: String
        private set

    @JsonName("balance_updated")
    lateinit var balanceUpdated: String
        private set

    @JsonName("cards")
    var cards: List<Card>? = null
        private set
}
