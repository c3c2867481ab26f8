package ru.dalvoza.customer.presentation.profile.reclamation.details

/**
 * Shows the progress indicator only when the caller asked for it; the emitted value itself is
 * ignored.
 */
private class ReclamationDetailsPresenterGetReclamationClosure(
    private val showLoading: Boolean,
    private val presenter: ReclamationDetailsPresenter
) : Function1<bi.b_2, Unit> {
  override fun invoke(it: bi.b_2) {
    if (showLoading) {
      presenter.view.showProgress()
    }
  }
}
