/*
 * Lists what the presenter can ask the applicant screen to do: navigate, show the user, loading
 * and errors, toggle the postal field and the continue button, show dates and pickers, and receive
 * the filled contact and document.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import org.threeten.bp.LocalDate
import app.reclamation2.ApplicantContact
import app.reclamation2.IdentityDocument
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.UserView

interface ApplicantView : MvpView2 {

    fun openOffer()

    fun showUser(user: UserView)

    fun setPostalAddressVisible(visible: Boolean)

    fun renderDate(dateOfIssue: LocalDate)

    fun fillForm(
        applicantContact: ApplicantContact,
        identityDocument: IdentityDocument
    )

    fun showDatePicker()

    fun openDatePicker()

    fun setContinueEnabled(enabled: Boolean)

    fun setIncomplete(incompleteProfile: Boolean)

    fun showLoading()

    fun hideLoading()

    fun showError(error: Throwable)

}
