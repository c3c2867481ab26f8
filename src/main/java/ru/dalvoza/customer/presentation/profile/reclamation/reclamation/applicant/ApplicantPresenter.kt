/*
 * Drives the applicant step of the reclamation form. On start it loads the current user, it
 * computes the continue button state from eight input streams, and on continue it passes the
 * user's contact and the document fields to the view. The combineLatest combiner copies each input
 * into private fields, and onContinueClick reads those fields later.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import io.reactivex.Observable
import org.threeten.bp.LocalDate
import app.reclamation2.ApplicantContact
import app.reclamation2.IdentityDocument
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.UserView
import ru.dalvoza.presentation.model.toUserView as asView

class ApplicantPresenter(
        private val rxSchedulers: RxSchedulers,
        private val getUser: GetCurrentUser
) : BasePresenter2<ApplicantView>(), ApplicantPresenterContract {

    /**
     * Set by loadUser; while it is null, onContinueClick does nothing.
     */
    private var userView: UserView? = null

    /**
     * Latest values copied by the controlContinueButton combiner; they stay empty or null until
     * its first emission.
     */
    private var documentType = ""
    private var documentSeries = ""
    private var documentNumber = ""
    private var issuedBy = ""
    private var issueDate: LocalDate? = null
    private var addressOfRegistration = ""
    private var postalAddress = ""
    /**
     * When true, the registration address is submitted as the postal address and the postal field
     * is hidden.
     */
    private var postalMatchesRegistration: Boolean = false

    override fun onDatePickerClick() {
        view.showDatePicker()
    }

    override fun onPostalMatchChanged(matches: Boolean) {
        if (matches) loadUser()
    }

    override fun onBackClick() {
        view.openOffer()
    }

    override fun onContinueClick() {
        val user = userView ?: return

        // The postal address sent is the registration address when matched, otherwise the typed
        // one.
        view.fillForm(
            applicantContact = with(user) {
                ApplicantContact(
                    fullName = fullName,
                    email = email,
                    phone = phone ?: ""
                )
            },
            identityDocument = IdentityDocument(
                documentType = documentType,
                documentSeries = documentSeries,
                documentNumber = documentNumber,
                issuedBy = issuedBy,
                issueDate = issueDate,
                addressOfRegistration = addressOfRegistration,
                postalAddress = if (postalMatchesRegistration) addressOfRegistration else postalAddress
            )
        )
    }

    override fun onAddressClick() {
        view.openDatePicker()
    }

    override fun loadUser() {
        // doOnSuccess caches the user before observeOn moves the result to the ui scheduler.
        getUser.createSingle()
                .map(User::asView)
                .doOnSuccess { userView = it }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSubscribe { view.showLoading() }
                .doAfterSuccess { view.hideLoading() }
                .subscribe(
                    { user ->
                        view.showUser(user)

                        // A blank middle name on its own also marks the profile incomplete.
                        val hasEmptyName = user.firstName.isBlank() ||
                                           user.lastName.isBlank() ||
                                           user.middleName.isBlank()

                        view.setIncomplete(hasEmptyName)
                    },
                    view::showError
                )
                .let { disposables.addDisposable(it) }
    }

    /**
     * Start triggers the first user load, which the cached user and the profile status depend on.
     */
    override fun start() {
        loadUser()
    }

    override fun controlContinueButton(
            documentType: Observable<String>,
            documentSeries: Observable<String>,
            documentNumber: Observable<String>,
            documentIssuedBy: Observable<String>,
            dateOfIssue: Observable<DateOfIssueHolder>,
            addressOfRegistration: Observable<String>,
            matchWithRegistration: Observable<Boolean>,
            postalAddress: Observable<String>
    ) {
        // Runs on each combined emission: it stores every input in the fields, then reports
        // whether all of them are filled. With match true, only the registration address must be
        // non-blank; with match false, the postal address must be non-blank too. For example,
        // registration "A" with postal "" gives false.
        val enableOrderButton = { type: String, series: String, number: String, issuedByValue: String,
                                  dateOfIssue: DateOfIssueHolder, addressOfReg: String, match: Boolean,
                                  addressOfPost: String ->
            this.documentType = type
            this.documentSeries = series
            this.documentNumber = number
            this.issuedBy = issuedByValue
            this.issueDate = dateOfIssue.date
            this.addressOfRegistration = addressOfReg
            this.postalAddress = addressOfPost
            this.postalMatchesRegistration = match

            val hasPostalAddress = if (match) {
                addressOfReg.isNotBlank()
            } else {
                addressOfPost.isNotBlank()
            }

            type.isNotBlank() && series.isNotBlank() && number.isNotBlank() &&
            issuedByValue.isNotBlank() && dateOfIssue.date != null &&
            addressOfReg.isNotBlank() && hasPostalAddress
        }

        // combineLatest waits for one value from each of the eight sources; DateOfIssueSource and
        // ValueSource kind 0 each emit one on subscribe.
        Observable.combineLatest(
            documentType,
            documentSeries,
            documentNumber,
            documentIssuedBy,
            dateOfIssue,
            addressOfRegistration,
            matchWithRegistration,
            postalAddress,
            enableOrderButton
        )
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .subscribe(
                    { enableButton ->
                        view.setContinueEnabled(enableButton)

                        // A mutable property cannot be smart-cast, hence the !!; the combiner set
                        // it before this emission.
                        if (issueDate != null) {
                            view.renderDate(issueDate!!)
                        }

                        // The postal field shows only when the registration address does not
                        // replace it.
                        view.setPostalAddressVisible(!postalMatchesRegistration)
                    },
                    {}
                )
                .let { disposables.addDisposable(it) }
    }
}
