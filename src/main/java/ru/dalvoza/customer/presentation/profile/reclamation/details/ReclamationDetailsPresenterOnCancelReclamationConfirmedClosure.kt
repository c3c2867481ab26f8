/*
 * Stateless mapper from a domain Reclamation to its ReclamationDetails2 form via toDetails. It
 * does the same conversion as ReclamationDetailsPresenterGetReclamationViewModelClosure.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.order.reclamation.Reclamation
import app.reclamation2.ReclamationDetails2 as ReclamationView
import app.reclamation2.toDetails as asView

internal object ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure : Function1<Reclamation, ReclamationView> {
  override fun invoke(it: Reclamation) = it.asView()
}
