/*
 * Builds the screen's view model from a mapped reclamation. Most fields are copied directly, and
 * three are derived: reasons, deliveryInfo and the action state. refundAmount, extra and
 * primaryAction are always null, and enabled is always false.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.domain.order.reclamation.Reclamation
import app.reclamation2.ReclamationDetails2 as ReclamationView
import ru.pridano.customer.R

internal class ReclamationDetailsPresenterGetReclamationViewModelClosure3(
    private val presenter: ReclamationDetailsPresenter
) : Function1<ReclamationView, ReclamationDetailsViewModel> {
  override fun invoke(reclamation: ReclamationView) = ReclamationDetailsViewModel(
      orderNumber = reclamation.number,
      state = reclamation.state,
      shop = reclamation.shop,
      refundType = reclamation.refundType,
      payment = reclamation.refundAccount,
      refundAmount = null,
      delivery = reclamation.applicant,
      extra = null,
      products = reclamation.products,
      reasons = reclamation.reasons.map {
        // Each reason keeps only its id and name. The remaining three CancelReason arguments are
        // filled by position with null, false and false.
        CancelReason2(
            id = it.id,
            name = it.name,
            null,
            false,
            false
        )
      },
      photos = reclamation.photos,
      comment = reclamation.comment,
      status = reclamation.paymentInfo,
      deliveryInfo = when (reclamation.state) {
        // The note is hidden for these four states. Any other state shows reclamation.note.
        Reclamation.State.CANCELED,
        Reclamation.State.PROCESSING,
        Reclamation.State.APPROVED,
        Reclamation.State.DONE -> null
        else -> reclamation.note
      },
      rating = reclamation.complaint,
      ui = ReclamationDetailsViewModel.ActionState(
          primaryAction = null,
          secondaryAction =
          when (Reclamation.Action.CANCEL in reclamation.actions) {
            // A secondary button appears only when the actions include CANCEL. Its label comes
            // from the reclamation_details_cancel_project string resource; without CANCEL there is
            // no secondary button.
            false -> null
            true ->
                  ReclamationDetailsViewModel.ActionState.ActionItem(
                      name = presenter.resourceManager.getString(R.string.reclamation_details_cancel_project)
                  )
          },
          enabled = false
      )
  )
}
