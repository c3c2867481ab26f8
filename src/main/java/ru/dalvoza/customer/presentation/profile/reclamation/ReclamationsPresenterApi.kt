/*
 * Actions the reclamations screen asks of its presenter: a visible or silent reload, and opening a
 * tapped reclamation.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import app.reclamation2.ReclamationDetails2
import ru.dalvoza.presentation.base.Presenter

interface ReclamationsPresenterApi : Presenter {
    fun onRefresh()
    fun onSilentRefresh()
    fun onReclamationClicked(reclamation: ReclamationDetails2)
}
