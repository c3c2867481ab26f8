/*
 * Lists what the presenter can make the requisites screen do: show the holder's name and the
 * chosen bank, show an account error, toggle continue, open the bank picker and hand back the
 * finished refund account.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import app.reclamation2.RefundAccount
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesContract.AccountError
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView

/** The screen where the applicant gives the account a refund is transferred to. */
interface AccountRequisitesView : MvpView2 {

    fun showFullName(fullName: String)

    fun showBankDetails(requisites: BankAccountDetailsView)

    fun showAccountError(error: AccountError)

    fun enableContinueButton(enabled: Boolean)

    fun openBankPicker()

    /**
     * Carries the finished RefundAccount, which the screen passes on to its result router.
     */
    fun returnRequisites(requisites: RefundAccount)
}
