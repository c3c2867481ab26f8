/*
 * Declares the calls the screen makes into its presenter: click and toggle handlers, user loading,
 * and wiring the form's input streams to the continue button.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import io.reactivex.Observable
import ru.dalvoza.presentation.base.Presenter

interface ApplicantPresenterContract : Presenter {

    fun onBackClick()

    fun onContinueClick()

    fun onDatePickerClick()

    fun onAddressClick()

    fun onPostalMatchChanged(matches: Boolean)

    fun loadUser()

    /**
     * Each stream must emit at least once before the button state is computed.
     */
    fun controlContinueButton(
        documentType: Observable<String>,
        documentSeries: Observable<String>,
        documentNumber: Observable<String>,
        documentIssuedBy: Observable<String>,
        dateOfIssue: Observable<DateOfIssueHolder>,
        addressOfRegistration: Observable<String>,
        matchWithRegistration: Observable<Boolean>,
        postalAddress: Observable<String>
    )

}
