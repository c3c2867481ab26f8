/*
 * Converts an Outcome holding a domain Reclamation into an Outcome holding its details form. A
 * Failure keeps its code unchanged, and a Success has its value mapped through toDetails.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.domain.common.Outcome
import ru.dalvoza.domain.order.reclamation.Reclamation
import app.reclamation2.ReclamationDetails2 as ReclamationView
import app.reclamation2.toDetails as asView

internal object ReclamationDetailsPresenterOnActionClickClosure : Function1<Outcome<Reclamation>, Outcome<ReclamationView>> {
  override fun invoke(it: Outcome<Reclamation>): Outcome<ReclamationView> = when (it) {
    is Outcome.Failure -> Outcome.Failure(it.code)
    is Outcome.Success -> Outcome.Success(it.value.asView())
  }
}
