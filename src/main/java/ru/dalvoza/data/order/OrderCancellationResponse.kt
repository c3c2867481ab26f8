/*
 * Gson model of an order's cancellation: a required state string plus an optional reason list and
 * comment.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class OrderCancellationResponse {
    @JsonName("state")
    lateinit var state: String
        private set

    @JsonName("reasons")
    var reasons: List<String>? = null
        private set

    @JsonName("comment")
    var comment: String? = null
        private set
}
