/*
 * Shows an error through the view's showCreateReclamationError. The view must implement
 * ReclamationDetailsView, or the cast throws.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2

internal class ReclamationDetailsPresenterOnActionClickClosure4(
    private val view: MvpView2
) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) = (view as ReclamationDetailsView).showCreateReclamationError(it)
}
