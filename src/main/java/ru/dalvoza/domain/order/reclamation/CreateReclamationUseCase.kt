/*
 * Creates a reclamation by passing every field of Params to the order data source unchanged and in
 * order, and returns that source's Flowable of the created Reclamation.
 */
package ru.dalvoza.domain.order.reclamation

import delivery2.DeliveryAddress
import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.RefundDetails
import io.reactivex.Flowable
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

class CreateReclamationUseCase(
    private val orderDataSource: OrderDataSource
) : UseCase<CreateReclamationUseCase.Params, Flowable<Reclamation>>() {

    override fun execute(params: Params): Flowable<Reclamation> {
        // Arguments must keep createReclamation's parameter order; several neighbours are Strings
        // or lists of Strings, so a swap would still compile.
        return orderDataSource.createReclamation(
            params.productIds,
            params.reclamationTypeId,
            params.reasonIds,
            params.applicant,
            params.applicantDocument,
            params.refundType,
            params.extraInfo,
            params.images,
            params.comment,
            params.extraData
        )
    }

    /**
     * Only extraInfo and extraData may be null.
     */
    class Params(
        val productIds: ArrayList<String>,
        val reclamationTypeId: String,
        val reasonIds: List<String>,
        val applicant: ContactDetails,
        val applicantDocument: PassportInfo,
        val refundType: Reclamation.RefundType,
        val extraInfo: RefundDetails?,
        val images: List<String>,
        val comment: String,
        val extraData: DeliveryAddress?,
    )
}
