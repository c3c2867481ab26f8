/*
 * Stateless mapper that converts a domain Reclamation into its ReclamationDetails2 form through
 * the toDetails extension, imported here as asView.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.order.reclamation.Reclamation
import app.reclamation2.ReclamationDetails2 as ReclamationView
import app.reclamation2.toDetails as asView

internal object ReclamationDetailsPresenterGetReclamationViewModelClosure : Function1<Reclamation, ReclamationView> {
  override fun invoke(it: Reclamation) = it.let(Reclamation::asView)
}
