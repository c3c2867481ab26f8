/*
 * Holds the reclamation types and refund types on offer, with an optional id.
 */
package ru.dalvoza.domain.order.reclamation

import app.order2.ReclamationReasonGroup

class ReclamationOptions(
    val id: String?,
    val reclamationTypes: ArrayList<ReclamationReasonGroup>,
    val refundTypes: ArrayList<Reclamation.RefundType>
)
