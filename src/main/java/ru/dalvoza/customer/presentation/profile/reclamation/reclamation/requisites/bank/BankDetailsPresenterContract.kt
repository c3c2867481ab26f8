/*
 * Declares the two user actions the bank details screen forwards to its presenter: a change to the
 * search text and a tap on a result.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView

interface BankDetailsPresenterContract : Presenter {
    fun onQueryChanged(query: String)
    fun onDetailsSelected(details: BankAccountDetailsView)
}
