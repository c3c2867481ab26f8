/*
 * Gson model of one balance action; amount, comment and date stay nullable strings that only
 * deserialization fills.
 */
package ru.dalvoza.data.profile

import com.google.gson.annotations.SerializedName

class BalanceActionResponse {

    @SerializedName("amount")
    var amount: String? = null
        private set

    @SerializedName("comment")
    var comment: String? = null
        private set

    @SerializedName("date")
    var date: String? = null
        private set
}
