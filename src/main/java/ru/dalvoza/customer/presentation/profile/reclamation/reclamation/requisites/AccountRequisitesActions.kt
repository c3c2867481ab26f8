/*
 * Lists the presenter calls the account requisites screen makes beyond the base Presenter
 * contract. The screen calls setApplicant and controlContinueButton before start, and hands a
 * chosen bank back through onBankDetailsSelected.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import app.reclamation2.ApplicantContact
import io.reactivex.internal.operators.observable.ObservableCreate
import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView

/** What the account requisites screen hands its presenter. */
interface AccountRequisitesActions : Presenter {

    /** The account number as it is typed; the continue button follows its validity. */
    fun controlContinueButton(paymentAccountText: ObservableCreate<CharSequence>)

    /** The bank field was tapped: the bank picker opens. */
    fun onRetry()

    /**
     * Called with the bank the bank screen returned, possibly only after this screen's view exists
     * again.
     */
    fun onBankDetailsSelected(requisites: BankAccountDetailsView)

    /** Continue was tapped: the requisites go back to the reclamation draft. */
    fun resetState()

    fun setApplicant(applicant: ApplicantContact)
}
