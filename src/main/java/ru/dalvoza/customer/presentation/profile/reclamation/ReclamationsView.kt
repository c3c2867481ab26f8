/*
 * Screen callbacks driven by the reclamations presenter: loading, empty and error states, the
 * paged list of reclamation rows, and navigation to one reclamation.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import androidx.paging.PagedList
import app.reclamation2.ReclamationDetails2
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

interface ReclamationsView : MvpView2 {
    fun showEmptyState()
    fun showError(error: Throwable)
    fun showLoading()
    fun hideLoading()
    fun hideEmptyState()
    fun showReclamationsLoadingState(state: LoadingState?)
    fun openReclamation(reclamation: ReclamationDetails2)
    /**
     * The items are ReclamationEntry rows passed as Any.
     */
    fun showReclamations(list: PagedList<Any>)
}
