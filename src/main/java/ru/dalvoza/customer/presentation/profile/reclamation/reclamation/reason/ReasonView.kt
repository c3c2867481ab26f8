/*
 * Screen callbacks the presenter drives: switching load states, filling the reason list, and
 * opening the form once a reason is picked.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import ru.dalvoza.presentation.base.MvpView2
import app.reclamation2.ReclamationOptions as ReclamationFormView
import app.reclamation2.ReclamationType as ReclamationTypeView

interface ReasonView : MvpView2 {

    fun showLoading()

    fun showError(throwable: Throwable)

    fun showContent()

    fun showReasons(reasons: ArrayList<ReasonDelegate.Item>)

    /**
     * Receives the cached form together with the reclamation type the user chose.
     */
    fun openReclamationForm(
        reclamationForm: ReclamationFormView,
        reclamationType: ReclamationTypeView
    )
}
