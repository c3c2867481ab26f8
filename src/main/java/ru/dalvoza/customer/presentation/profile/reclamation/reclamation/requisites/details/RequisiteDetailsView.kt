/*
 * Contract the presenter uses to push a refund account onto the screen.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.details

import app.reclamation2.RefundAccount
import ru.dalvoza.presentation.base.MvpView2

interface RequisiteDetailsView : MvpView2 {
    fun showRequisites(requisites: RefundAccount)
}
