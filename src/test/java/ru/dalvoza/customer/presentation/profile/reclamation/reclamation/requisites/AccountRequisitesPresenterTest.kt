/*
 * Checks how the account-requisites presenter judges a typed account number against the chosen
 * bank. The number is first checked for length and then against the bank. The presenter turns
 * Continue on only for a number that passes both. On resetState it hands back the applicant's
 * name, the account and the bank. The account text is a hand-driven Observable whose emitter is
 * captured when the presenter subscribes. Each test therefore types by calling onNext and reads
 * the error and the Continue state from the recording view.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import app.reclamation2.ApplicantContact
import app.reclamation2.RefundAccount
import io.reactivex.ObservableEmitter
import io.reactivex.internal.operators.observable.ObservableCreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.TrampolineSchedulers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesContract.AccountError
import ru.dalvoza.presentation.model.BankDetailsView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountRequisitesPresenterTest {

    /**
     * One bank's details, used by every test that picks a bank.
     */
    private val bank = BankDetailsView("Bank", "044525225", "30101810400000000225")
    /**
     * The view and the presenter are built anew for each test, because JUnit makes a new instance
     * of the class per test method.
     */
    private val view = RecordingView()
    private val presenter = AccountRequisitesPresenter(RxSchedulers()).also { it.view = view }
    /**
     * Set only when the presenter subscribes to the stream given in controlContinueButton. A test
     * that typed before that would hit an uninitialized lateinit.
     */
    private lateinit var accountText: ObservableEmitter<CharSequence>

    @get:Rule
    val schedulers = TrampolineSchedulers()

    /**
     * Despite its name, this sets the applicant and hands over the account-text stream before each
     * test.
     */
    @Before
    fun synchronousSchedulers() {
        presenter.setApplicant(ApplicantContact("Ivanov Ivan", "ivan@example.com", "+79990000000"))
        // ObservableCreate runs its lambda on subscription, which is what captures the emitter.
        presenter.controlContinueButton(ObservableCreate { accountText = it })
    }

    @Test
    fun anAccountThatChecksAgainstTheChosenBankIsReturnedWithTheApplicantAndTheBank() {
        presenter.onBankDetailsSelected(bank)
        // Twenty digits that check against the chosen bank.
        accountText.onNext("40702810000000000007")

        assertEquals(true, view.continueEnabled)
        assertEquals(AccountError.NONE, view.error)
        // Calling resetState here is what makes the presenter hand back the requisites through
        // returnRequisites, as the next line reads.
        presenter.resetState()
        val requisites = view.returned!!
        assertEquals(listOf("Ivanov Ivan", "40702810000000000007", bank), listOf(requisites.recipientName, requisites.paymentAccount, requisites.bankRequisites))
    }

    @Test
    fun aShortNumberOrAWrongCheckDigitKeepsContinueOffWithItsError() {
        presenter.onBankDetailsSelected(bank)

        // Ten digits: the length check fails first.
        accountText.onNext("4070281000")
        assertEquals(AccountError.INCORRECT_LENGTH to false, view.error to view.continueEnabled)

        // The right length, differing from the valid number only in the last digit, so the bank
        // check refuses it.
        accountText.onNext("40702810000000000008")
        assertEquals(AccountError.NOT_EXIST_IN_BANK to false, view.error to view.continueEnabled)

        // Empty text clears the error, but Continue stays off.
        accountText.onNext("")
        assertEquals(AccountError.NONE to false, view.error to view.continueEnabled)
    }

    @Test
    fun anAccountWithALetterTypedBeforeTheBankIsPickedIsRefusedAsNotInTheBank() {
        // Typed while no bank is set. The letter is judged only once the bank is picked, and it is
        // reported as not in the bank rather than as a length error.
        accountText.onNext("4070281000000000000A")
        presenter.onBankDetailsSelected(bank)

        assertEquals(AccountError.NOT_EXIST_IN_BANK to false, view.error to view.continueEnabled)
    }

    @Test
    fun withoutABankNothingIsReturned() {
        // A valid-looking number with no bank: Continue stays off and resetState hands nothing
        // back.
        accountText.onNext("40702810000000000007")

        assertEquals(false, view.continueEnabled)
        presenter.resetState()
        assertNull(view.returned)
    }

    private class RecordingView : AccountRequisitesView {
        var continueEnabled: Boolean? = null
        var error: AccountError? = null
        var returned: RefundAccount? = null

        override fun showFullName(fullName: String) = Unit
        override fun showBankDetails(requisites: BankDetailsView) = Unit
        override fun showAccountError(error: AccountError) { this.error = error }
        override fun enableContinueButton(enabled: Boolean) { continueEnabled = enabled }
        override fun openBankPicker() = Unit
        override fun returnRequisites(requisites: RefundAccount) { returned = requisites }
    }
}
