/*
 * Defines the calls the presenter makes to drive the bank details screen, covering search
 * progress, the list of found accounts, the empty state and the chosen entry.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView

interface BankDetailsView : MvpView2 {
    fun showSelectedDetails(details: BankAccountDetailsView)
    fun hideProgress()
    fun showProgress()
    fun setEmptyStateVisible(isVisible: Boolean)
    fun showBankAccounts(bankAccounts: List<BankAccountDetailsView>)
}
