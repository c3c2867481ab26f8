/*
 * Builds its presenter by hand in onAttach, wires the views in onViewCreated, and relays results
 * both ways. The account field reaches the presenter through an ObservableCreate whose emitter is
 * found via a shared reference. The text watcher calls whatever callback that reference holds;
 * subscribing fills it and cancelling empties it, so text typed before subscription or after
 * disposal is dropped. The applicant and the account stream are handed over before
 * presenter.start(), and a bank that arrived while the view was gone is applied only after start.
 * Finished requisites leave through the serialized result router in the arguments.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.navigation.PopToScreen
import app.navigation.createNavigator
import app.navigation.fragmentScreen
import app.presenter.di.PresenterComponentHolder
import app.reclamation2.ApplicantContact
import app.reclamation2.RefundAccount
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.internal.operators.observable.ObservableCreate
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.databinding.FragmentAccountRequisitesBinding
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.AccountRequisitesResultRouter
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.AccountRequisitesContract.AccountError
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank.SelectBankAccountDetailsFragment
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView
import ru.pridano.customer.R

/**
 * The refund-by-transfer step of a new reclamation: the applicant (argument "applicant") types the
 * account number and picks the bank; the requisites go to the AccountRequisitesResultRouter of
 * argument "result_router".
 */
class AccountRequisitesFragment :
    TitledFragment<AccountRequisitesActions>(R.layout.fragment_account_requisites),
    AccountRequisitesView {

    /**
     * Turned off because onAttach creates the presenter itself.
     */
    override val needsInjection = false

    private val views by viewBinding(FragmentAccountRequisitesBinding::bind)

    /** The bank chosen on the bank screen, until this screen's view is back. */
    private var pendingBank: BankAccountDetailsView? = null

    override fun onAttach(context: Context) {
        val component = PresenterComponentHolder.get()
        // Runs before super.onAttach, so the presenter, with its view already set, exists before
        // the base class continues.
        presenter = AccountRequisitesPresenter(component.appComponent.eventBus()).also { it.view = this }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Continue starts disabled; in this class only enableContinueButton turns it back on.
        views.tvContinue.isEnabled = false
        views.cvBank.setOnClickListener(ProceedClickListener(Ref.LongRef(), this))
        views.tvContinue.setOnClickListener(SubmitClickListener(Ref.LongRef(), this))

        // Holds the current text callback: null until the account observable is subscribed, and
        // null again once it is cancelled.
        val accountTextCallback = Ref.ObjectRef<((Editable) -> Unit)?>()
        views.etAccount.addTextChangedListener(ObjectRefTextWatcher(accountTextCallback))
        // A missing applicant argument throws, so the screen never runs without one.
        presenter.setApplicant(
            requireArguments().getParcelable<ApplicantContact>(APPLICANT) ?: throw RuntimeException("Applicant required!")
        )
        presenter.controlContinueButton(
            ObservableCreate<CharSequence> { emitter ->
                accountTextCallback.element = { emitter.onNext(it.toString()) }
                // Clearing the callback on cancel stops the watcher from emitting into a disposed
                // emitter.
                emitter.setCancellable { accountTextCallback.element = null }
            }
        )
        // Start comes first, so the presenter is already running when a bank stored by
        // onActivityResult is replayed.
        presenter.start()
        pendingBank?.let(presenter::onBankDetailsSelected)
        // Cleared after use so a stored bank is applied only once.
        pendingBank = null
    }

    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        // Without an AppCompatActivity host the toolbar is left untouched.
        val activity = activity as? AppCompatActivity ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.run {
            setTitle(R.string.account_requisites_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(getFragmentTintedDrawable(R.drawable.ic_back, ColorSource.AttrColor(R.attr.appIconColor)))
        }
    }

    override fun showFullName(fullName: String) {
        views.cvHolderName.setValue(fullName)
    }

    override fun showBankDetails(requisites: BankAccountDetailsView) {
        views.cvBank.setValue(requisites.name)
        views.cvBank.setAdditionalValue(requisites.bic)
    }

    override fun showAccountError(error: AccountError) {
        // NONE clears the field's error; each other case shows its own message.
        views.tilAccount.error = when (error) {
            AccountError.NONE -> null
            AccountError.INCORRECT_LENGTH -> getString(R.string.account_requisites_error_length)
            AccountError.NOT_EXIST_IN_BANK -> getString(R.string.account_requisites_error_not_in_bank)
        }
    }

    override fun enableContinueButton(enabled: Boolean) {
        views.tvContinue.isEnabled = enabled
    }

    override fun openBankPicker() {
        // The bank screen is built with this fragment and BANK_REQUEST_CODE, the same code
        // onActivityResult checks for.
        val screen = SelectBankAccountDetailsFragment().fragmentScreen().createNavigator(this, BANK_REQUEST_CODE)
        router.dispatch(PopToScreen(screen, false))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes, and results that are not RESULT_OK, are ignored.
        if (requestCode == BANK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The bank screen answers while this screen waits in the back stack without a view: the bank is taken
            // once the view is back.
            data?.getParcelableExtra<BankAccountDetailsView>(EXTRA_REQUISITES)?.let { if (view != null) presenter.onBankDetailsSelected(it) else pendingBank = it }
        }
    }

    override fun returnRequisites(requisites: RefundAccount) {
        // If the argument is missing or is not an AccountRequisitesResultRouter, nothing is
        // returned and the requisites go nowhere.
        val resultRouter = arguments?.getSerializable(RESULT_ROUTER) as? AccountRequisitesResultRouter ?: return
        resultRouter.showResult(requisites, this)
    }

    companion object {
        /**
         * Argument keys the caller fills: APPLICANT with a parcelable ApplicantContact, and
         * RESULT_ROUTER with a serializable result router.
         */
        const val APPLICANT = "applicant"
        const val RESULT_ROUTER = "result_router"
        /** The key SelectBankAccountDetailsFragment puts the chosen bank under. */
        const val EXTRA_REQUISITES = "extra.REQUISITES"
        /**
         * The request code shared by openBankPicker and onActivityResult.
         */
        private const val BANK_REQUEST_CODE = 101
    }
}
