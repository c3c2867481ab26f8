/*
 * Builds an ApplicantBinding from a fragment's root view by finding each child id in a fixed order
 * and handing the found views to the binding's constructor. The first id that is not found stops
 * the search, and invoke throws a NullPointerException naming that id's resource. Several lookups
 * are only presence checks and their views are not stored in the binding. The fragment must
 * already have a view, and that view must be a CoordinatorLayout, or invoke throws before or after
 * the lookups.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.applicant

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.binding2.ApplicantBinding
import com.google.android.material.textfield.TextInputLayout
import ru.dalvoza.design.TextFieldView
import ru.pridano.customer.R
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * As a Function1, an instance can be called like a lambda from a Fragment to its binding.
 */
class ApplicantFragmentSpecialInlinedViewBindingFragmentDefaultClosure : Function1<Fragment, ApplicantBinding> {
    override fun invoke(fragment: Fragment): ApplicantBinding {
        // requireView throws IllegalStateException when the fragment has no view yet or any more,
        // so invoke must run between view creation and destruction.
        val requireView = fragment.requireView()
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.cvRecipient
        // A null lookup leaves this block through return@run and falls through to the throw below.
        // Only a full set of views returns from invoke. Because missingId is updated before each
        // lookup, it names the failed one. For example, if etDateOfIssue is absent, missingId is
        // R.id.etDateOfIssue and the two earlier views were found.
        run {
            // The nullable cast turns only a missing view into null. A view with this id but
            // another class throws ClassCastException rather than being reported as missing.
            val cvRecipient = ViewLookup.findChildViewById(requireView, R.id.cvRecipient) as TextFieldView? ?: return@run
            missingId = R.id.etAddressOfRegistration
            val etAddressOfRegistration = ViewLookup.findChildViewById(requireView, R.id.etAddressOfRegistration) as EditText? ?: return@run
            missingId = R.id.etDateOfIssue
            val etDateOfIssue = ViewLookup.findChildViewById(requireView, R.id.etDateOfIssue) as EditText? ?: return@run
            missingId = R.id.etDocumentNumber
            val etDocumentNumber = ViewLookup.findChildViewById(requireView, R.id.etDocumentNumber) as EditText? ?: return@run
            missingId = R.id.etDocumentSeries
            val etDocumentSeries = ViewLookup.findChildViewById(requireView, R.id.etDocumentSeries) as EditText? ?: return@run
            missingId = R.id.etDocumentType
            val etDocumentType = ViewLookup.findChildViewById(requireView, R.id.etDocumentType) as EditText? ?: return@run
            missingId = R.id.etIssuedBy
            val etIssuedBy = ViewLookup.findChildViewById(requireView, R.id.etIssuedBy) as EditText? ?: return@run
            missingId = R.id.etPostalAddress
            val etPostalAddress = ViewLookup.findChildViewById(requireView, R.id.etPostalAddress) as EditText? ?: return@run
            missingId = R.id.ivEditRecipient
            val ivEditRecipient = ViewLookup.findChildViewById(requireView, R.id.ivEditRecipient) as ImageView? ?: return@run
            missingId = R.id.tilAddressOfRegistration
            // Each til layout except tilPostalAddress is required to exist but is not kept.
            if (ViewLookup.findChildViewById(requireView, R.id.tilAddressOfRegistration) as TextInputLayout? == null) return@run
            missingId = R.id.tilDateOfIssue
            if (ViewLookup.findChildViewById(requireView, R.id.tilDateOfIssue) as TextInputLayout? == null) return@run
            missingId = R.id.tilDocumentNumber
            if (ViewLookup.findChildViewById(requireView, R.id.tilDocumentNumber) as TextInputLayout? == null) return@run
            missingId = R.id.tilDocumentSeries
            if (ViewLookup.findChildViewById(requireView, R.id.tilDocumentSeries) as TextInputLayout? == null) return@run
            missingId = R.id.tilDocumentType
            if (ViewLookup.findChildViewById(requireView, R.id.tilDocumentType) as TextInputLayout? == null) return@run
            missingId = R.id.tilIssuedBy
            if (ViewLookup.findChildViewById(requireView, R.id.tilIssuedBy) as TextInputLayout? == null) return@run
            missingId = R.id.tilPostalAddress
            // tilPostalAddress is the only text input layout passed to the binding.
            val tilPostalAddress = ViewLookup.findChildViewById(requireView, R.id.tilPostalAddress) as TextInputLayout? ?: return@run
            missingId = R.id.tvContinue
            val tvContinue = ViewLookup.findChildViewById(requireView, R.id.tvContinue) as TextView? ?: return@run
            missingId = R.id.tvMatchWithRegistration
            val tvMatchWithRegistration = ViewLookup.findChildViewById(requireView, R.id.tvMatchWithRegistration) as TextView? ?: return@run
            missingId = R.id.tvPassportRequired
            // tvPassportRequired must be present, though the binding does not receive it.
            if (ViewLookup.findChildViewById(requireView, R.id.tvPassportRequired) as TextView? == null) return@run
            missingId = R.id.tvSpecifyRecipientData
            val tvSpecifyRecipientData = ViewLookup.findChildViewById(requireView, R.id.tvSpecifyRecipientData) as TextView? ?: return@run
            missingId = R.id.tvTerms
            val tvTerms = ViewLookup.findChildViewById(requireView, R.id.tvTerms) as TextView? ?: return@run
            missingId = R.id.vgContent
            val vgContent = ViewLookup.findChildViewById(requireView, R.id.vgContent) as NestedScrollView? ?: return@run
            // Arguments are positional: swapping two EditText values still compiles but binds the
            // wrong fields. The root cast throws ClassCastException if the layout's top view is
            // not a CoordinatorLayout.
            return ApplicantBinding(requireView as CoordinatorLayout,
                    cvRecipient,
                    etAddressOfRegistration,
                    etDateOfIssue,
                    etDocumentNumber,
                    etDocumentSeries,
                    etDocumentType,
                    etIssuedBy,
                    etPostalAddress,
                    ivEditRecipient,
                    tilPostalAddress,
                    tvContinue,
                    tvMatchWithRegistration,
                    tvSpecifyRecipientData,
                    tvTerms,
                    vgContent)
        }
        // Reached only when some lookup returned null. The resource name gives a readable id in
        // the message instead of a bare integer.
        val resourceName = requireView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
