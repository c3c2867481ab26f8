/*
 * Builds the reclamation form from a refund info response. Each reason group keeps its id and
 * name, and its reasons become ReasonEntry values. Refund types go through toRefundType, and the
 * refund card becomes the form's id.
 */
package ru.dalvoza.data.order

import app.order2.ReasonEntry
import app.order2.ReclamationReasonGroup
import ru.dalvoza.domain.order.reclamation.ReclamationOptions as ReclamationForm
import ru.dalvoza.data.order.RefundInfoResponse as ReclamationFormResponse

@Suppress("FunctionName")
internal object OrderRepositoryGetReclamationFormClosure :
    (ReclamationFormResponse) -> ReclamationForm {

    override fun invoke(response: ReclamationFormResponse): ReclamationForm {
        return ReclamationForm(
            reclamationTypes = ArrayList(response.reclamationTypes.map { ReclamationReasonGroup(it.id, it.name, ArrayList(ReasonsMapper(it.reasons))) }),
            refundTypes = ArrayList(response.refundTypes.map { toRefundType(it) }),
            id = response.refundCard
        )
    }

    /**
     * Keeps only the id and name of each ProductInfo reason.
     */
    private fun ReasonsMapper(reasons: List<ProductInfo>): List<ReasonEntry> {
        return reasons.map { ReasonEntry(id = it.id, name = it.name) }
    }
}
