/*
 * On disposal, clears the fragment's postal-match listener so the toggle stops feeding the stream.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import io.reactivex.functions.Cancellable

class MatchCancelListener(
    private val fragment: ApplicantFragment
) : Cancellable {

    override fun cancel() {
        fragment.matchWithRegistrationListener = null
    }
}
