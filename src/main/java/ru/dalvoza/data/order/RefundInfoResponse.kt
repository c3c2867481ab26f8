/*
 * Gson model of refund options: required reclamation type groups and refund type strings, plus an
 * optional refund card string.
 */
package ru.dalvoza.data.order

import com.google.gson.annotations.SerializedName as JsonName

class RefundInfoResponse {
    @JsonName("reclamation_types")
    lateinit var reclamationTypes: List<CancelReasonGroup>
        private set

    @JsonName("refund_types")
    lateinit var refundTypes: List<String>
        private set

    @JsonName("refund_card")
    var refundCard: String? = null
        private set
}
