/*
 * Shows the applicant step of a reclamation, collecting identity-document fields, date of issue,
 * registration address and a "matches registration" toggle, and it also shows the current user.
 * `onAttach` builds the presenter by hand, and `onViewCreated` wires the clicks and hands the
 * presenter eight input streams that drive the Continue button. The presenter answers through the
 * `ApplicantView` methods below. Date picks and toggle changes reach Rx through listener fields,
 * which are set only once their observables are subscribed. A finished form goes to the
 * `ApplicantResultRouter` stored in the arguments, and navigation results return through
 * `onActivityResult`.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import app.presenter.di.PresenterComponentHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import datepicker.DatePickerBuilder
import jl.ReclamationTermsPage
import io.reactivex.Observable
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import app.navigation.PopToScreen
import app.navigation.createNavigator
import app.navigation.fragmentScreen
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import app.reclamation2.ApplicantContact
import app.reclamation2.IdentityDocument
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.ProfileRouter
import app.binding2.ApplicantBinding
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.ApplicantResultRouter
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.clicks
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.model.UserView
import ru.pridano.customer.R
import text.TextChange
import text.observeText

class ApplicantFragment :
    TitledFragment<ApplicantPresenterContract>(R.layout.fragment_reclamation_applicant),
    ApplicantView {

    /**
     * The lambda runs on every read, so each access asks the service locator again instead of
     * caching the router.
     */
    private val profileRouter: ProfileRouter by ReadOnlyProperty<Any?, ProfileRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(ProfileRouter::class.java)
    }

    private val commonRouter: WebFragmentFactory by ReadOnlyProperty<Any?, WebFragmentFactory> { _, _ ->
        ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
    }

    private val views: ApplicantBinding by viewBinding(
        ApplicantFragmentSpecialInlinedViewBindingFragmentDefaultClosure()
    )

    private lateinit var viewStateSwitcher: ViewStateSwitcher
    /**
     * Set only when `dateOfIssue` is subscribed, and a later subscription replaces it. Until then
     * it is null, and picks made through `?.invoke` are dropped.
     */
    var dateOfIssueListener: ((DateOfIssueHolder) -> Unit)? = null
    /**
     * Same bridge for the toggle: null before `matchWithRegistration` is subscribed, so earlier
     * toggles are lost.
     */
    var matchWithRegistrationListener: ((Boolean) -> Unit)? = null

    /**
     * `Observable.create` runs this block once per subscriber, pointing the listener at that
     * subscriber's emitter. Only the latest subscriber receives values.
     */
    private val dateOfIssue: Observable<DateOfIssueHolder> = Observable.create<DateOfIssueHolder> { emitter ->
        dateOfIssueListener = emitter::onNext
    }
    private val matchWithRegistration: Observable<Boolean> = Observable.create<Boolean> { emitter ->
        matchWithRegistrationListener = emitter::onNext
    }

    override val needsInjection = false

    override fun onAttach(context: Context) {
        val component = PresenterComponentHolder.get()
        // The presenter is assigned, and given this view, before the base attach runs, so it
        // exists before anything else in the fragment touches it.
        presenter = ApplicantPresenter(
            component.appComponent.eventBus(),
            GetCurrentUser(component.dataComponent.profileDomain())
        ).also { it.view = this }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)

        views.tvContinue.clicks {
            presenter.onContinueClick()
        }
        views.tvContinue.clicks {
            presenter.onContinueClick()
        }

        // The full hint is formatted with the target text, so it should contain it. Otherwise
        // `indexOf` gives -1 and `setSpan` gets a negative start.
        val targetHint = getString(R.string.reclamation_applicant_accept_hint_underline_target)
        val fullHint = getString(R.string.reclamation_applicant_accept_hint, targetHint)

        views.tvTerms.apply {
            val spannableString = SpannableString(fullHint)
            val start = fullHint.indexOf(targetHint)
            val end = start + targetHint.length
            spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The underline and click span cover the same range, and a tap on it calls
            // `presenter.onBackClick`.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    presenter.onBackClick()
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannableString
        }

        // Without a link movement method the `ClickableSpan` gets no taps. The link colour is
        // reset to the normal text colours so the span looks like plain text apart from the
        // underline.
        views.tvTerms.movementMethod = LinkMovementMethod()
        views.tvTerms.setLinkTextColor(views.tvTerms.textColors)

        views.etDateOfIssue.apply {
            // The date is chosen in a dialog, so the field takes no typed input
            inputType = 0
            // Not focusable, so a tap does not raise the keyboard and only fires the click that
            // asks the presenter for the picker.
            isFocusable = false
            isFocusableInTouchMode = false
            clicks { presenter.onDatePickerClick() }
        }

        views.tvMatchWithRegistration.setOnClickListener { clicked ->
            this@ApplicantFragment.view.hideKeyboard()
            // The new state is the opposite of the clicked view's current one. It is applied to
            // the view and then pushed into `matchWithRegistration`.
            val isSelected = !clicked.isSelected
            views.tvMatchWithRegistration.isSelected = isSelected
            matchWithRegistrationListener?.invoke(isSelected)
        }
        // Starts cleared on each view creation, and no value is emitted for this initial state.
        views.tvMatchWithRegistration.isSelected = false

        views.ivEditRecipient.clicks {
            presenter.onAddressClick()
        }

        // The non-null assertion throws if the layout has no `tvRetry`. Retry reloads the user
        // through the presenter.
        requireView().findViewById<View>(R.id.tvRetry)!!.clicks {
            presenter.loadUser()
        }

        // The streams are positional, so their order must match the presenter's parameters. The
        // text streams come from the edit texts, while `dateOfIssue` and `matchWithRegistration`
        // emit only after the user acts.
        presenter.controlContinueButton(
            views.etDocumentType.let(::observeText).map(TextChange::text),
            views.etDocumentSeries.let(::observeText).map(TextChange::text),
            views.etDocumentNumber.let(::observeText).map(TextChange::text),
            views.etIssuedBy.let(::observeText).map(TextChange::text),
            dateOfIssue,
            views.etAddressOfRegistration.let(::observeText).map(TextChange::text),
            matchWithRegistration,
            views.etPostalAddress.let(::observeText).map(TextChange::text)
        )

        // Runs after every click handler and stream is wired.
        presenter.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only `DATE_PICK_REQUEST_CODE` is handled, and any other request code is ignored after
        // the base call.
        when (requestCode) {
            DATE_PICK_REQUEST_CODE -> {
                // The value `profileRouter` extracts from the result intent is passed to
                // `presenter.onPostalMatchChanged`.
                profileRouter.handleResult(data).also { date ->
                    presenter.onPostalMatchChanged(date)
                }
            }
        }
    }

    override fun updateActionBar() {
        // Null when the view is gone, in which case the action bar is set from a null toolbar.
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setTitle(R.string.reclamation_applicant_title)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeAsUpIndicator(
                    getFragmentTintedDrawable(R.drawable.ic_back, ColorSource.AttrColor(R.attr.appIconColor))
                )
            }
        }
    }

    override fun showUser(user: UserView) {
        // A blank name shows a dash, and the balance goes through `MoneyFormatter` as the
        // secondary value.
        views.cvRecipient.setValue(user.fullName.ifBlank { "—" })
        views.cvRecipient.setAdditionalValue(MoneyFormatter().formatPrice(user.balance))
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun hideLoading() {
        viewStateSwitcher.showContent()
    }

    override fun renderDate(dateOfIssue: LocalDate) {
        // The pattern gives the day without padding, the full month name in the default locale,
        // and a four-digit year.
        views.etDateOfIssue.setText(DateTimeFormatter.ofPattern("d MMMM yyyy").format(dateOfIssue))
    }

    override fun setIncomplete(isIncomplete: Boolean) {
        views.tvSpecifyRecipientData.isVisible = isIncomplete
        views.ivEditRecipient.isVisible = isIncomplete
    }

    override fun openDatePicker() {
        hideKeyboard()
        // The navigator gets this fragment and `DATE_PICK_REQUEST_CODE`, the code
        // `onActivityResult` matches.
        val screen = profileRouter.editProfileFragment().fragmentScreen().createNavigator(this, DATE_PICK_REQUEST_CODE)
        router.dispatch(PopToScreen(screen, false))
    }

    override fun showDatePicker() {
        DatePickerBuilder(context = requireContext(), stringRes = R.string.reclamation_applicant_date_of_issue).also { builder ->
            builder.setListener(object : DatePickerBuilder.DatePickerListener {
                override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                    // `DatePicker` months are zero-based while `LocalDate` takes 1 to 12, so month
                    // 0 becomes January.
                    val date = LocalDate.of(year, month + 1, dayOfMonth)
                    dateOfIssueListener?.invoke(DateOfIssueHolder(date))
                }
            })
            // The limit is the start of today in the system zone, as epoch milliseconds, so days
            // after today cannot be chosen.
            builder.datePicker.maxDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }.show()
    }

    override fun setContinueEnabled(isEnabled: Boolean) {
        views.tvContinue.isEnabled = isEnabled
    }

    override fun setPostalAddressVisible(isVisible: Boolean) {
        views.tilPostalAddress.isVisible = isVisible
    }

    override fun fillForm(applicant: ApplicantContact, document: IdentityDocument) {
        hideKeyboard()
        // If the argument is missing or is not an `ApplicantResultRouter`, the method returns and
        // nothing is shown.
        val result = arguments?.getSerializable(RESULT_ROUTER) as? ApplicantResultRouter
            ?: return
        result.showResult(ApplicantResultRouter.ApplicantRouteArgs(applicant, document), this)
    }

    override fun openOffer() {
        hideKeyboard()
        // Opens the terms page at `ReclamationTermsPage.url` in a web screen built with default
        // settings.
        val screen = commonRouter.newWebPageByUrlWithDefaults(ReclamationTermsPage.url).fragmentScreen()
        router.dispatch(PopToScreen(screen, false))
    }

    companion object {
        /**
         * Argument key read by `fillForm` for the router that receives the applicant and document.
         */
        const val RESULT_ROUTER = "result_router"
        private const val DATE_PICK_REQUEST_CODE = 100
    }
}
