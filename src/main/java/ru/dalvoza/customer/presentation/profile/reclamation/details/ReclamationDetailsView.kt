/*
 * Declares everything a presenter can ask the details screen to do. This covers loading, content,
 * details, errors, dialogs, subtitle, terms and success messages. It also covers reporting saving
 * progress, toggling and ending refresh, showing a PDF through an adapter, going back or closing,
 * and replacing the screen's input argument with an updated reclamation.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import ru.dalvoza.presentation.base.MvpView2
import app.reclamation2.ReclamationDetails2 as ReclamationView
import ru.dalvoza.presentation.print.PdfDocumentAdapter

interface ReclamationDetailsView : MvpView2 {

  fun closeScreen()

  fun showContent()

  fun hideSavingProgress()

  fun setRefreshEnabled(enabled: Boolean)

  fun showCancelDialog()

  fun showSubtitle(subtitle: String?)

  fun showCreateReclamationError(error: Throwable)

  fun showDetails(reclamation: ReclamationDetailsViewModel)

  fun showCancelReclamationDialog()

  fun showError(error: Throwable)

  fun hideRefreshing()

  fun showPdf(adapter: PdfDocumentAdapter, targetName: String)

  fun showSavingProgress(progress: Int)

  fun showTerms()

  fun showLoading()

  fun showReclamationState(reclamation: ReclamationView)

  fun goBack()

  fun showSuccessMessage()

  fun updateInputArgument(reclamation: ReclamationView)
}
