/*
 * Forwards a load error to the view's showError. The view must implement ReclamationDetailsView,
 * or the cast fails.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2

internal class ReclamationDetailsPresenterGetReclamationClosure6(private val view: MvpView2) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) = (view as ReclamationDetailsView).showError(it)
}
