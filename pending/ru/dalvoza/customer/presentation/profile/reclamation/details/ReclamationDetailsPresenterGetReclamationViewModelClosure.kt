package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.model.customer.reclamation.ReclamationView
import ru.dalvoza.presentation.model.customer.reclamation.asView

/**
 * Stateless mapper from the domain reclamation to its view form, so a single instance is shared.
 */
private object ReclamationDetailsPresenterGetReclamationViewModelClosure : Function1<Reclamation, ReclamationView> {
  override fun invoke(it: Reclamation) = it.let(Reclamation::asView)
}
