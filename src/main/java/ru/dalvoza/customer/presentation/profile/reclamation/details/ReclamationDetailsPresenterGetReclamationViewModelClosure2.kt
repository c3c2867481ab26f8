/*
 * Stores each mapped reclamation in the presenter's reclamation field, replacing any earlier
 * value, so the presenter keeps the latest one.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import app.reclamation2.ReclamationDetails2 as ReclamationView

internal class ReclamationDetailsPresenterGetReclamationViewModelClosure2(
    private val presenter: ReclamationDetailsPresenter
) : Function1<ReclamationView, Unit> {
  override fun invoke(it: ReclamationView) {
    presenter.reclamation = it
  }
}
