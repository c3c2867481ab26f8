package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.model.customer.reclamation.ReclamationView

/**
 * Caches the mapped reclamation on the presenter so later actions can reuse it.
 */
private class ReclamationDetailsPresenterGetReclamationViewModelClosure2(
    private val presenter: ReclamationDetailsPresenter
) : Function1<ReclamationView, Unit> {
  override fun invoke(it: ReclamationView) {
    presenter.reclamation = it
  }
}
