package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.text.style.ClickableSpan
import android.view.View

/**
 * Span that hands a tap on the return-terms link to the fragment's presenter.
 */
class ApplicantLinkSpan(
    private val fragment: ApplicantFragment
) : ClickableSpan() {
    override fun onClick(widget: View) = fragment.presenter.onBackClick()
}
