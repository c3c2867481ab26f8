/*
 * Declares the events the details screen forwards to its presenter: button taps, back, refresh,
 * retry, added photos, dismissed errors and state changes.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.Presenter

interface ReclamationDetailsActions : Presenter {

  fun onActionClick()

  fun onBackPressed()

  fun onCancelClick()

  fun onErrorDismissed()

  fun onPhotoAdded()

  fun onRefresh()

  fun onRetryClick()

  fun onSubmitClick()

  fun onStateChanged(state: ReclamationDetailsState)
}
