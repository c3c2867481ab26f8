/*
 * Keeps the refund account given by the fragment and hands it to the view on start.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.details

import app.reclamation2.RefundAccount
import ru.dalvoza.presentation.base.BasePresenter2

class RequisiteDetailsPresenter : BasePresenter2<RequisiteDetailsView>() {

    /**
     * Must be assigned before start.
     */
    lateinit var requisites: RefundAccount

    override fun start() {
        view.showRequisites(requisites)
    }
}
