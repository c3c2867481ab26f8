package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.model.customer.reclamation.ReclamationView
import ru.dalvoza.presentation.model.customer.reclamation.asView

/**
 * Stateless mapper applied to the reclamation returned after a cancellation.
 */
private object ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure : Function1<Reclamation, ReclamationView> {
  override fun invoke(it: Reclamation) = it.asView()
}
