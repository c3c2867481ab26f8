package app.wallet

import rf.JsonName

/**
 * cards may stay null while balance and balanceUpdated are lateinit and throw on read if unset.
 */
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
