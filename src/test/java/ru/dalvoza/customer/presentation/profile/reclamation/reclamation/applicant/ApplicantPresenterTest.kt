/*
 * Tests ApplicantPresenter against a recording view and a ProfileDataSource proxy whose
 * getCachedUsers answers a fixed user. The TrampolineSchedulers rule makes the presenter's Rx work
 * run inline, so each assertion can directly follow the call that caused it. presenter() attaches
 * the view, starts the presenter and then feeds controlContinueButton with subjects. The text
 * fields are fixed, while date and match are fields the tests push to.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import app.reclamation2.ApplicantContact
import app.reclamation2.IdentityDocument
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.TrampolineSchedulers
import org.threeten.bp.LocalDate
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.model.UserView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApplicantPresenterTest {

    private val view = RecordingView()
    /**
     * Starts false. The first test pushes true, after which the postal field is hidden and the
     * form's postal address equals the registration one, not "Moscow, Mira 2".
     */
    private val match = BehaviorSubject.createDefault(false)
    /**
     * Starts with no date, which keeps continue disabled until a date is pushed.
     */
    private val date = BehaviorSubject.createDefault(DateOfIssueHolder(null))

    @get:Rule
    val schedulers = TrampolineSchedulers()

    private fun presenter(middleName: String): ApplicantPresenter {
        val user = User("1", User.Gender.MALE, "Ivan", middleName, "Ivanov", "+79990000000", "ivan@example.com", null, null, 0.0, null)
        // getCachedUsers answers the user; every other method returns null.
        val profiles = Proxy.newProxyInstance(ProfileDataSource::class.java.classLoader, arrayOf(ProfileDataSource::class.java)) { _, method, _ ->
            if (method.name == "getCachedUsers") Single.just(user) else null
        } as ProfileDataSource
        // The view is set before start(), so everything start emits reaches the recorder.
        return ApplicantPresenter(RxSchedulers(), GetCurrentUser(profiles)).also {
            it.view = view
            it.start()
            // Arguments in order: document type, series, number, issued-by, date, registration
            // address, match flag and postal address.
            it.controlContinueButton(
                BehaviorSubject.createDefault("Passport"), BehaviorSubject.createDefault("4500"),
                BehaviorSubject.createDefault("123456"), BehaviorSubject.createDefault("Police"), date,
                BehaviorSubject.createDefault("Moscow, Lenina 1"), match, BehaviorSubject.createDefault("Moscow, Mira 2"),
            )
        }
    }

    @Test
    fun continueHandsOnTheApplicantAndThePassportWithThePickedDate() {
        val presenter = presenter(middleName = "Petrovich")
        date.onNext(DateOfIssueHolder(LocalDate.of(2015, 3, 5)))
        match.onNext(true)

        presenter.onContinueClick()

        assertEquals(false, view.incomplete)
        assertEquals(true, view.continueEnabled)
        assertEquals(false, view.postalAddressVisible)
        val (applicant, document) = view.form!!
        // fullName is last, first and middle name joined by spaces.
        assertEquals(listOf("Ivanov Ivan Petrovich", "ivan@example.com", "+79990000000"), listOf(applicant.fullName, applicant.email, applicant.phone))
        assertEquals(
            listOf("Passport", "4500", "123456", "Police", LocalDate.of(2015, 3, 5), "Moscow, Lenina 1", "Moscow, Lenina 1"),
            listOf(document.documentType, document.documentSeries, document.documentNumber, document.issuedBy, document.issueDate, document.addressOfRegistration, document.postalAddress),
        )
    }

    @Test
    fun withoutADateContinueStaysOffAndABlankMiddleNameAsksToCompleteTheProfile() {
        // No date pushed and a blank middle name.
        presenter(middleName = "")

        assertEquals(true, view.incomplete)
        assertEquals(false, view.continueEnabled)
        assertEquals(true, view.postalAddressVisible)
        // Continue was never clicked, so fillForm was not called.
        assertNull(view.form)
    }

    /**
     * Keeps the last value each setter received; null means the presenter never called it.
     */
    private class RecordingView : ApplicantView {
        var incomplete: Boolean? = null
        var continueEnabled: Boolean? = null
        var postalAddressVisible: Boolean? = null
        var form: Pair<ApplicantContact, IdentityDocument>? = null

        override fun openOffer() = Unit
        override fun showUser(user: UserView) = Unit
        override fun setPostalAddressVisible(visible: Boolean) { postalAddressVisible = visible }
        override fun renderDate(dateOfIssue: LocalDate) = Unit
        override fun fillForm(applicantContact: ApplicantContact, identityDocument: IdentityDocument) { form = applicantContact to identityDocument }
        override fun showDatePicker() = Unit
        override fun openDatePicker() = Unit
        override fun setContinueEnabled(enabled: Boolean) { continueEnabled = enabled }
        override fun setIncomplete(incompleteProfile: Boolean) { incomplete = incompleteProfile }
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
        override fun showError(error: Throwable) = Unit
    }
}
