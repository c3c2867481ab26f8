/*
 * Models a return request as immutable data: who applied, its state, the actions it offers, its
 * reasons, how the money goes back and the bank details for that, the products and photos, and an
 * optional delivery address, note and complaint draft. The nested enums and the refund-details
 * class hold no logic; whatever builds a Reclamation fills every field.
 */
package ru.dalvoza.domain.order.reclamation

import app.order2.ContactDetails
import app.order2.ReasonEntry
import app.order2.ReclamationDraft
import delivery2.DeliveryAddress
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.common.ScaledImage

/**
 * A return request for one ordered product, as the server reports it (see toReclamation).
 */
data class Reclamation(
    val id: String,
    val number: String,
    val orderNumber: String,
    val applicant: ContactDetails,
    val state: State,
    val actions: List<Action>,
    val reasons: List<ReasonEntry>,
    val refundType: RefundType,
    val refundInfo: ReclamationRefundInfo?,
    val products: List<CartProduct>,
    val photos: List<ScaledImage>,
    val deliveryAddress: DeliveryAddress?,
    val comment: String,
    val note: String?,
    val complaint: ReclamationDraft?,
) {
    /**
     * Ten states as a plain enum; no transition rules between them are kept here.
     */
    enum class State { NEW, ERROR, READY, SHIPPING, PROCESSING, APPROVED, CANCELED, REJECTED, DONE, RETURNED }

    /**
     * CANCEL is the only action a request can offer.
     */
    enum class Action { CANCEL }

    enum class RefundType { PAYMENT, TRANSFER }

    /**
     * Bank details as plain strings with no format checks; refundInfo is nullable, so a request
     * may carry none.
     */
    data class ReclamationRefundInfo(
        val paymentRecipient: String,
        val bankBic: String,
        val paymentAccount: String,
        val bankName: String,
        val correspondentAccount: String,
    )
}
