/*
 * Drives the refund account form: it keeps the holder name, the typed account number and the
 * chosen bank details, and turns them into a field error and the continue button state. Text
 * changes come in through controlContinueButton and bank picks through onBankDetailsSelected, and
 * both re-run the same checks. resetState packs the three values into a RefundAccount for the
 * view.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.LinkedList
import app.reclamation2.ApplicantContact
import app.reclamation2.RefundAccount
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesContract.AccountError
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView

class AccountRequisitesPresenter(
    private val rxSchedulers: RxSchedulers
) : BasePresenter2<AccountRequisitesView>(), AccountRequisitesActions {

    override fun start() {
    }

    /**
     * Each emitted text is stored as the account number before validity is computed. The error
     * update runs in doOnNext after observeOn, so it runs on the ui scheduler.
     */
    override fun controlContinueButton(paymentAccountText: ObservableCreate<CharSequence>) {
        val enableContinueButton = paymentAccountText
            .map { it.toString() }
            .map {
                accountNumber = it
                isFormValid()
            }

        val disposable = enableContinueButton
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnNext { updateAccountError() }
            .subscribe(
                view::enableContinueButton,
                {}
            )
        disposables.addDisposable(disposable)
    }

    override fun onRetry() {
        view.openBankPicker()
    }

    override fun onBankDetailsSelected(requisites: BankAccountDetailsView) {
        this.requisites = requisites
        updateAccountError()
        view.enableContinueButton(isFormValid())
    }

    override fun resetState() {
        // Without chosen bank details nothing is returned to the view.
        val currentRequisites = requisites ?: return
        val refundAccount = RefundAccount(holderName.toString(), accountNumber.toString(), currentRequisites)
        view.returnRequisites(refundAccount)
    }

    override fun setApplicant(applicant: ApplicantContact) {
        this.holderName = applicant.fullName
        view.showFullName(holderName.toString())
    }

    private fun updateAccountError() {
        requisites?.let { view.showBankDetails(it) }
        view.showAccountError(
            when {
                // An account number of 1 to 19 characters is a length error, and an empty field
                // shows no error. Longer input that fails isAccountValid gives NOT_EXIST_IN_BANK;
                // that covers more than 20 characters, non-digits, no bank chosen, or a bad
                // checksum.
                accountNumber.length > 0 && accountNumber.length < 20 -> AccountError.INCORRECT_LENGTH
                accountNumber.length > 0 && !isAccountValid() -> AccountError.NOT_EXIST_IN_BANK
                else -> AccountError.NONE
            }
        )
    }

    private var requisites: BankAccountDetailsView? = null
    private var holderName: String = ""
    private var accountNumber: CharSequence = ""

    private fun isFormValid(): Boolean {
        return !holderName.isBlank() && !accountNumber.isBlank() && requisites != null
                && isAccountValid()
    }

    /**
     * Puts the last three digits of the BIC in front of the 20 account digits. It multiplies the
     * 23 digits by the matching weights in CHECK_ACCOUNT_SEQ (7, 1, 3 repeating) and accepts when
     * the sum ends in 0. For example, BIC digits 2, 0, 1 add 14 + 0 + 3 = 17.
     */
    private fun isAccountValid(): Boolean {
        val bic = requisites?.bic ?: ""
        val account = accountNumber

        if (bic.length < 3 || accountNumber.length != 20 || !account.all { it.isDigit() }) {
            return false
        }

        val checkableAccount = LinkedList<Int>()

        bic.subSequence(bic.length - 3, bic.length).forEach { checkableAccount.add(it.digitToInt())      }
        account.forEach { checkableAccount.add(it.digitToInt()) }

       return checkableAccount.foldIndexed(0) { index, acc, item ->
            acc + item * CHECK_ACCOUNT_SEQ[index].digitToInt()
        } % 10 == 0
    }

    companion object {
        private const val CHECK_ACCOUNT_SEQ = "71371371371371371371371"
    }
}
