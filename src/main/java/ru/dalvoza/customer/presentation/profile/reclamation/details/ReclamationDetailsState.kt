/*
 * Closed set of screen states: a loaded reclamation, a draft, or a Result2. A Result2 is either a
 * created reclamation or a cancellation carrying only the id. Because the class is sealed, a when
 * can cover every case without an else.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import app.reclamation2.DraftReclamationView
import app.reclamation2.ReclamationDetails2 as ReclamationView

sealed class ReclamationDetailsState {

  class Loaded(
      val reclamation: ReclamationView
  ) : ReclamationDetailsState()

  class Draft(val draft: DraftReclamationView) : ReclamationDetailsState()

  sealed class Result2 : ReclamationDetailsState() {

    class Created(
        val reclamation: ReclamationView
    ) : Result2()

    class Cancelled(
        val reclamationId: String
    ) : Result2()
  }
}
