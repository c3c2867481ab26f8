/*
 * Routes an error to the view's showError. Handling and the cast requirement are the same as in
 * ReclamationDetailsPresenterGetReclamationClosure6.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2

internal class ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure5(
    private val view: MvpView2
) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    (view as ReclamationDetailsView).showError(it)
  }
}
