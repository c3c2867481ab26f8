/*
 * Builds the domain Reclamation from a ReclamationResponse. Applicant fields form the contact, and
 * the string codes for state, actions and refund type become enums. Optional refund, shipping,
 * image and rejection data turn into values or empty defaults. State and refund type are strict
 * and throw on unknown values, while unknown allowed actions are dropped.
 */
package ru.dalvoza.data.order

import app.model.address.Address
import app.order.AddressDetailsMapper
import app.order2.ContactDetails
import app.order2.ReasonEntry
import app.order2.ReclamationDraft
import ru.dalvoza.data.catalog.toProduct
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.order.Address as OrderAddress
import ru.dalvoza.domain.order.reclamation.Reclamation
import delivery2.DeliveryAddress

fun toReclamation(
    response: ReclamationResponse
): Reclamation {
    val id = response.id
    val number = response.number
    val orderNumber = response.item.order.number

    val name = response.applicantName
    val email = response.applicantEmail
    val phone = response.applicantPhone
    val contact = ContactDetails(name, email, phone)

    // Matching ignores case. Both "approved" and "failed" map to APPROVED, and any value not
    // listed throws UnsupportedOperationException.
    val state = when {
        response.state.equals("new", true) -> Reclamation.State.NEW
        response.state.equals("error", true) -> Reclamation.State.ERROR
        response.state.equals("ready", true) -> Reclamation.State.READY
        response.state.equals("shipping", true) -> Reclamation.State.SHIPPING
        response.state.equals("processing", true) -> Reclamation.State.PROCESSING
        response.state.equals("approved", true) || response.state.equals("failed", true) -> Reclamation.State.APPROVED
        response.state.equals("canceled", true) -> Reclamation.State.CANCELED
        response.state.equals("rejected", true) -> Reclamation.State.REJECTED
        response.state.equals("done", true) -> Reclamation.State.DONE
        response.state.equals("returned", true) -> Reclamation.State.RETURNED
        else -> throw UnsupportedOperationException("Unsupported reclamation state ${response.state}")
    }

    // Only "cancel", in any case, is kept as an action. A null list, or one holding only unknown
    // codes, yields an empty list.
    val actions = response.allowedActions?.mapNotNull {
        when {
            it.equals("cancel", true) -> Reclamation.Action.CANCEL
            else -> null
        }
    } ?: emptyList()

    val reasons = response.reasons.map { entry ->
        ReasonEntry(entry.id, entry.name)
    }

    val refundType = toRefundType(response.refundType)
    val refundTransfer = response.refundData?.data?.transfer
    // Refund info is built only when at least one of receiver, bic or account is present; a bank
    // name or correspondent account alone does not count. Absent parts become empty strings, so a
    // transfer with only a bic gives empty receiver, account, bank name and correspondent account.
    val refundInfo = refundTransfer?.takeIf { it.receiver != null || it.bic != null || it.account != null }?.let { transfer ->
        Reclamation.ReclamationRefundInfo(
            transfer.receiver.orEmpty(),
            transfer.bic.orEmpty(),
            transfer.account.orEmpty(),
            transfer.bankName.orEmpty(),
            transfer.correspondentAccount.orEmpty()
        )
    }

    // The response carries a single item, so the product list always has exactly one entry, built
    // from that item's product, size and count.
    val products = with(response.item) {
        listOf(
            CartProduct.create(product.toProduct(), ProductSizeQuantity(size, count), null)
        )
    }
    val images = response.images?.map { ScaledImage(it.image, null, null, emptyList()) } ?: emptyList()
    val comment = response.comment.orEmpty()
    // The shipping address is null when the refund data, its data or its shipping part is missing.
    // A present address without details gets an Address with four empty fields.
    val deliveryAddress = response.refundData?.data?.shippingAddress?.let { shipping ->
        DeliveryAddress(OrderAddress(shipping.address.orEmpty()), shipping.details?.let { AddressDetailsMapper.toAddress(it) } ?: Address("", "", "", ""))
    }
    val file = response.claim?.file
    // The draft comes from the first action whose state is "rejected" in any case. It keeps that
    // action's comment and reasons, and its third list starts empty.
    val draft: ReclamationDraft? = response.actions?.firstOrNull { it.state.equals("rejected", true) }?.let {
        ReclamationDraft(
            it.comment.orEmpty(),
            it.reasons ?: emptyList(),
            emptyList()
        )
    }

    return Reclamation(
        id,
        number,
        orderNumber,
        contact,
        state,
        actions,
        reasons,
        refundType,
        refundInfo,
        products,
        images,
        deliveryAddress,
        comment,
        file,
        draft
    )
}

/**
 * Maps the refund type code to PAYMENT or TRANSFER, ignoring case. Any other string throws
 * UnsupportedOperationException.
 */
fun toRefundType(type: String): Reclamation.RefundType = when {
    type.equals("payment", true) -> Reclamation.RefundType.PAYMENT
    type.equals("transfer", true) -> Reclamation.RefundType.TRANSFER
    else -> throw UnsupportedOperationException("Unsupported reclamation refund type $type")
}
