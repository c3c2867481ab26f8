/*
 * Describes a compensation claim request as a nested map that the JsonBase64FilesRequestBody base
 * class reads through the overridden fields property. Scalar constructor values are wrapped as
 * ScalarValue and image paths as FileValue. Nested sections are plain maps or lists of maps. The
 * map is built once, at construction, from the values passed to the constructor. Optional
 * refund-transfer and shipping-address data come only from nullable properties, and each of those
 * sections becomes null when the map left after removeNullValues is empty.
 */
package ru.dalvoza.data.order

import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.RefundDetails
import delivery2.DeliveryAddress
import util.normalize
import ru.dalvoza.data.network.file.JsonBase64FilesRequestBody
import ru.dalvoza.data.network.file.JsonValueWriter.FileValue
import ru.dalvoza.data.network.file.JsonValueWriter.ScalarValue
import ru.dalvoza.domain.order.reclamation.Reclamation

/**
 * Создание заявления на компенсацию
 */
internal class ReclamationRequestBody(
    itemId: String,
    reclamationTypeId: String,
    val reasonIds: List<String>,
    val applicant: ContactDetails,
    val applicantDocument: PassportInfo,
    val refundType: Reclamation.RefundType,
    val transferDetails: RefundDetails?,
    val images: List<String>,
    val comment: String?,
    val deliveryAddress: DeliveryAddress?,
) : JsonBase64FilesRequestBody() {

    /**
     * Each optional transfer and shipping field is built with ?.let, so it is null whenever its
     * source or any parent object is null; for example, a null transferDetails makes all five
     * transfer entries null before removeNullValues runs. The document block is always filled from
     * applicantDocument, with issueDate converted by toString, and postal_address repeats the
     * registration address. The top-level comment is wrapped even when it is null.
     */
    override val fields: Map<String, Any?> = mapOf(
        "item" to ScalarValue(itemId),
        "reclamation_type" to ScalarValue(reclamationTypeId),
        "reasons" to reasonIds.map(::ScalarValue),
        "applicant_name" to ScalarValue(applicant.fullName),
        "applicant_phone" to ScalarValue(applicant.phone),
        "applicant_email" to ScalarValue(applicant.email),
        "refund_type" to ScalarValue(
            when (refundType) {
                // The when covers both RefundType values without an else, so adding a value breaks
                // compilation until it is mapped to a wire string.
                Reclamation.RefundType.PAYMENT -> "payment"
                Reclamation.RefundType.TRANSFER -> "transfer"
            }
        ),
        "refund_data" to mapOf(
            "data" to removeNullValues(
                mapOf(
                    "document" to mapOf(
                        "type" to ScalarValue(applicantDocument.documentType),
                        "series" to ScalarValue(applicantDocument.documentSeries),
                        "number" to ScalarValue(applicantDocument.documentNumber),
                        "issued" to ScalarValue(applicantDocument.issueDate.toString()),
                        "issued_by" to ScalarValue(applicantDocument.issuedBy),
                        "registration_address" to ScalarValue(applicantDocument.addressOfRegistration),
                    ),
                    "transfer" to removeNullValues(
                        mapOf(
                            "receiver" to transferDetails?.recipientName?.let(::ScalarValue),
                            "bic" to transferDetails?.bankRequisites?.bic?.let(::ScalarValue),
                            "account" to transferDetails?.paymentAccount?.let(::ScalarValue),
                            "bank_name" to transferDetails?.bankRequisites?.value?.let(::ScalarValue),
                            "correspondent_account" to transferDetails?.bankRequisites?.correspondentAccount?.let(::ScalarValue),
                        )
                    ).ifEmpty { null },
                    "postal_address" to ScalarValue(applicantDocument.addressOfRegistration),
                    "shipping_address" to removeNullValues(
                        mapOf(
                            "address" to deliveryAddress?.address?.name?.let(::ScalarValue),
                            "address_details" to removeNullValues(mapOf(
                                "flat" to deliveryAddress?.details?.flat.normalize()?.let(::ScalarValue),
                                "entrance" to deliveryAddress?.details?.entrance.normalize()?.let(::ScalarValue),
                                "floor" to deliveryAddress?.details?.floor.normalize()?.let(::ScalarValue),
                                "comment" to deliveryAddress?.details?.comment.normalize()?.let(::ScalarValue),
                            )).ifEmpty { null },
                        )
                    ).ifEmpty { null }
                )
            )
        ),
        "images" to images.map { imagePath ->
            mapOf(
                "type" to ScalarValue("product"),
                "image" to FileValue(imagePath),
            )
        },
        "comment" to ScalarValue(comment)
    )
}
