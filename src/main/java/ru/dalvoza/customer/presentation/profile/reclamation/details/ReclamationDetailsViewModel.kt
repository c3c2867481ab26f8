/*
 * Read-only holder of everything the details screen shows for one reclamation, with the button
 * state in ActionState. Only orderNumber, comment, ui and the three lists are non-null, so the
 * screen must handle every other field being absent.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.task.CancelReason as CancelReason2
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.model.DeliveryAddressView
import ru.dalvoza.presentation.model.PhotoSet
import app.reclamation2.ApplicantContact
import app.reclamation2.IdentityDocument
import app.reclamation2.ReclamationComplaint
import app.reclamation2.RefundAccount

class ReclamationDetailsViewModel(
    val orderNumber: String,
    val state: Reclamation.State?,
    val shop: Shop?,
    val refundType: Reclamation.RefundType?,
    val payment: RefundAccount?,
    val refundAmount: String?,
    val delivery: ApplicantContact?,
    val extra: IdentityDocument?,
    val products: List<CartProduct>,
    val reasons: List<CancelReason2>,
    val photos: List<PhotoSet>,
    val comment: String,
    val status: DeliveryAddressView?,
    val deliveryInfo: String?,
    val rating: ReclamationComplaint?,
    val ui: ActionState
) {

  /**
   * Holds whether actions are enabled plus an optional primary and secondary button. Each
   * ActionItem carries only a display name.
   */
  class ActionState(
      val enabled: Boolean,
      val primaryAction: ActionItem?,
      val secondaryAction: ActionItem?
  ) {

    class ActionItem(
        val name: String
    )
  }
}
