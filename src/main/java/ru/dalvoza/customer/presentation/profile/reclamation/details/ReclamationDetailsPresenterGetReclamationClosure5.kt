/*
 * Passes a finished details view model to the view's showDetails. The view must be a
 * ReclamationDetailsView, or the cast throws ClassCastException.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2

internal class ReclamationDetailsPresenterGetReclamationClosure5(private val view: MvpView2) : Function1<ReclamationDetailsViewModel, Unit> {
  override fun invoke(it: ReclamationDetailsViewModel) = (view as ReclamationDetailsView).showDetails(it)
}
