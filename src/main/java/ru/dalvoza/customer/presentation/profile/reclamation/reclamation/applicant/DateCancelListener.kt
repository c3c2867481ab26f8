/*
 * On disposal, clears the fragment's date listener so nothing emits to a disposed stream.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import io.reactivex.functions.Cancellable

class DateCancelListener(
    private val fragment: ApplicantFragment
) : Cancellable {

    override fun cancel() {
        fragment.dateOfIssueListener = null
    }
}
