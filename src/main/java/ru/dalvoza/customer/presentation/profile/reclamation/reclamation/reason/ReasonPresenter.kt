/*
 * Actions the reason screen forwards: loading the reclamation form and handling a chosen reason.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import ru.dalvoza.presentation.base.Presenter

interface ReasonPresenter : Presenter {

    fun onReasonSelected(item: ReasonDelegate.Item)

    fun getReclamationForm()
}
