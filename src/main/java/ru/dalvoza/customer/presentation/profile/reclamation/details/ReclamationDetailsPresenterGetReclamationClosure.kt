/*
 * Takes a Disposable and ignores it. If built with showLoading set to true, it shows the presenter
 * view's loading indicator; otherwise it does nothing.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import io.reactivex.disposables.Disposable

internal class ReclamationDetailsPresenterGetReclamationClosure(
    private val showLoading: Boolean,
    private val presenter: ReclamationDetailsPresenter
) : Function1<Disposable, Unit> {
  override fun invoke(it: Disposable) {
    if (showLoading) {
      presenter.view.showLoading()
    }
  }
}
