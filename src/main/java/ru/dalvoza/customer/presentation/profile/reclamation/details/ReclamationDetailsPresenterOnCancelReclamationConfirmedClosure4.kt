/*
 * Hands a reclamation in details form to the view's updateInputArgument. It casts the view to
 * ReclamationDetailsView, which throws if the view has another type.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2
import app.reclamation2.ReclamationDetails2 as ReclamationView

internal class ReclamationDetailsPresenterOnCancelReclamationConfirmedClosure4(private val view: MvpView2) : Function1<ReclamationView, Unit> {
  override fun invoke(it: ReclamationView) {
    (view as ReclamationDetailsView).updateInputArgument(it)
  }
}
