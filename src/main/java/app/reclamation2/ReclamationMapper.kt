/*
 * Converts a domain Reclamation into the parcelable ReclamationDetails2 used by the presentation
 * layer, and maps each reclamation state to a string resource for its title. Nested optional parts
 * are converted only when present and stay null otherwise.
 */
package app.reclamation2

import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.model.BankDetailsView
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.presentation.model.toViews
import ru.pridano.customer.R

fun Reclamation.toDetails(): ReclamationDetails2 {
    // The bank name, BIC and correspondent account are grouped into a BankDetailsView and paired
    // with the recipient and account to form the RefundAccount; a missing refundInfo yields null.
    val refundInfo = refundInfo?.run {
        val details = BankDetailsView(
                bankName,
                bankBic,
                correspondentAccount
        )
        RefundAccount(
                paymentRecipient,
                paymentAccount,
                details
        )
    }
    val address = deliveryAddress?.run {
        DeliveryAddressView(
                address,
                details
        )
    }
    val complaintDraft = complaint?.run {
        // Complaint reasons are kept as plain strings, while the top-level reasons are converted
        // with toReclamationReasons.
        val complaintPhotos = photos.toViews()
        ReclamationComplaint(comment, reasons, complaintPhotos)
    }
    // shop is always set to null in this mapping; every other field comes from the domain object.
    return ReclamationDetails2(
            id = id,
            number = number,
            orderNumber = orderNumber,
            applicant = ApplicantContact(
                    fullName = applicant.fullName,
                    email = applicant.email,
                    phone = applicant.phone
            ),
            state = state,
            actions = actions,
            products = products,
            reasons = reasons.toReclamationReasons(),
            photos = photos.toViews(),
            comment = comment,
            refundType = refundType,
            refundAccount = refundInfo,
            shop = null,
            paymentInfo = address,
            note = note,
            complaint = complaintDraft
    )
}

fun Reclamation.State.getStateTitleRes(): Int =
        when (this) {
            Reclamation.State.NEW -> R.string.reclamation_state_new
            Reclamation.State.ERROR -> R.string.reclamation_state_error
            Reclamation.State.READY -> R.string.reclamation_state_ready
            Reclamation.State.SHIPPING -> R.string.reclamation_state_shipping
            Reclamation.State.PROCESSING -> R.string.reclamation_state_processing
            Reclamation.State.APPROVED -> R.string.reclamation_state_approved
            Reclamation.State.CANCELED -> R.string.reclamation_state_canceled
            Reclamation.State.REJECTED -> R.string.reclamation_state_rejected
            Reclamation.State.DONE -> R.string.reclamation_state_done
            Reclamation.State.RETURNED -> R.string.reclamation_state_returned
        }
