package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.common.Outcome
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.presentation.model.customer.reclamation.ReclamationView
import ru.dalvoza.presentation.model.customer.reclamation.asView

/**
 * Maps the success value to its view form and passes a failure through with the same error.
 */
private object ReclamationDetailsPresenterOnActionClickClosure : Function1<Outcome<Reclamation>, Outcome<ReclamationView>> {
  override fun invoke(it: Outcome<Reclamation>): Outcome<ReclamationView> = when (it) {
    is Outcome.Failure -> Outcome.Failure(it.error)
    is Outcome.Success -> Outcome.Success(it.value.asView())
  }
}
