package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.customer.reclamation.ReclamationView
import ru.dalvoza.presentation.print.PdfDocumentAdapter

/**
 * Screen contract the presenter drives; the closures cast their MvpView2 to this type.
 */
interface ReclamationDetailsView : MvpView2 {

  fun closeScreen()

  fun hideDialogs()

  fun hideProgress()

  fun setActionsEnabled(enabled: Boolean)

  fun showCancelDialog()

  fun showComment(comment: String?)

  fun showCreateReclamationError(error: Throwable)

  fun showDetails(reclamation: ReclamationDetailsViewModel)

  fun showEmptyState()

  fun showError(error: Throwable)

  fun showLoadingDialog()

  fun showPdf(adapter: PdfDocumentAdapter, targetName: String)

  fun showPhotoCount(count: Int)

  fun showPhotoPicker()

  fun showProgress()

  fun showReclamationState(reclamation: ReclamationView)

  fun showRefreshing()

  fun showSuccessMessage()

  fun updateInputArgument(reclamation: ReclamationView)
}
