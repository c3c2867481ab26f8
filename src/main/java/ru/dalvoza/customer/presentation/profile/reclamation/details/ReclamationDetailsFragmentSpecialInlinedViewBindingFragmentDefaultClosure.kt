/*
 * Builds a FormWithListBinding from the view a fragment already holds, instead of inflating a new
 * layout. Each required child is looked up by id with ViewBindings.findChildViewById, and any
 * missing one aborts with a NullPointerException naming that id's resource. Some children are only
 * checked for presence and are never passed on. The rest, together with the root cast to
 * CoordinatorLayout, fill the binding's constructor in a fixed positional order.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding2.FormWithListBinding
import kotlin.jvm.internal.Lambda
import ru.dalvoza.design.TextFieldView
import ru.pridano.customer.R

/**
 * Works as a one-argument function from Fragment to binding, so it can be passed wherever a
 * binding factory lambda is expected. It keeps no state, so one instance can serve any number of
 * calls.
 */
class ReclamationDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure : Lambda<FormWithListBinding>(1),
    Function1<Fragment, FormWithListBinding> {
    /**
     * Call only once the fragment has created its view and before that view is destroyed, because
     * requireView throws IllegalStateException when there is no view.
     */
    override fun invoke(fragment: Fragment): FormWithListBinding {
        // Every lookup below searches only this view's descendants, so the result depends on the
        // layout the fragment inflated.
        val view = fragment.requireView()
        // Inside run, this is the root view, so the lookups and the resources used for error
        // messages both come from it.
        return view.run {
            // findChildViewById returns null when no descendant has the id. getResourceName then
            // turns the int id into its package:type/name form, so the message names the absent
            // view. For example, a layout without cvAddressOfRegistration fails here before any
            // other view is read.
            val cvAddressOfRegistration = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvAddressOfRegistration) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvAddressOfRegistration)))
            // The sixteen lookups of further TextFieldView fields follow the same pattern. Their
            // order here is free; only the constructor arguments below must keep their positions.
            val cvCancelComment = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvCancelComment) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvCancelComment)))
            val cvCancelReason = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvCancelReason) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvCancelReason)))
            val cvClaimant = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvClaimant) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvClaimant)))
            val cvComment = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvComment) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvComment)))
            val cvDateOfIssue = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvDateOfIssue) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvDateOfIssue)))
            val cvDocumentNumber = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvDocumentNumber) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvDocumentNumber)))
            val cvDocumentSeries = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvDocumentSeries) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvDocumentSeries)))
            val cvDocumentType = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvDocumentType) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvDocumentType)))
            val cvEmail = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvEmail) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvEmail)))
            val cvIssuedBy = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvIssuedBy) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvIssuedBy)))
            val cvOrderNumber = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvOrderNumber) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvOrderNumber)))
            val cvPostalAddress = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvPostalAddress) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvPostalAddress)))
            val cvReason = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvReason) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvReason)))
            val cvRefundMethod = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvRefundMethod) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvRefundMethod)))
            val cvReturnPoint = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvReturnPoint) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvReturnPoint)))
            val cvShippingAddress = ViewBindings.findChildViewById<TextFieldView>(this, R.id.cvShippingAddress) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.cvShippingAddress)))
            // Group is a ConstraintLayout helper that sets the visibility of the views it
            // references, so toggling one Group shows or hides a whole section at once.
            val gDocument = ViewBindings.findChildViewById<Group>(this, R.id.gDocument) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.gDocument)))
            val gPhotos = ViewBindings.findChildViewById<Group>(this, R.id.gPhotos) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.gPhotos)))
            val gState = ViewBindings.findChildViewById<Group>(this, R.id.gState) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.gState)))
            val gVerification = ViewBindings.findChildViewById<Group>(this, R.id.gVerification) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.gVerification)))
            val gVerificationPhoto = ViewBindings.findChildViewById<Group>(this, R.id.gVerificationPhoto) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.gVerificationPhoto)))
            // The three lists are handed to the binding by reference only; nothing here sets
            // adapters or layout managers on them.
            val rvPhotos = ViewBindings.findChildViewById<RecyclerView>(this, R.id.rvPhotos) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.rvPhotos)))
            val rvProducts = ViewBindings.findChildViewById<RecyclerView>(this, R.id.rvProducts) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.rvProducts)))
            val rvVerificationPhotos = ViewBindings.findChildViewById<RecyclerView>(this, R.id.rvVerificationPhotos) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.rvVerificationPhotos)))
            // Each typed lookup casts the found view, so a view with this id but of another class
            // fails with ClassCastException, not with the missing-view message.
            val srlReclamation = ViewBindings.findChildViewById<SwipeRefreshLayout>(this, R.id.srlReclamation) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.srlReclamation)))
            val tvAction = ViewBindings.findChildViewById<TextView>(this, R.id.tvAction) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvAction)))
            // This is a presence check only. tvAddPhotoHint must exist in the layout, but the
            // result is discarded and is not a constructor argument, so the binding has no field
            // for it.
            ViewBindings.findChildViewById<TextView>(this, R.id.tvAddPhotoHint) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvAddPhotoHint)))
            val tvApplicationForm = ViewBindings.findChildViewById<TextView>(this, R.id.tvApplicationForm) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvApplicationForm)))
            // Like tvAddPhotoHint, tvProductsTitle is required in the layout but not kept.
            ViewBindings.findChildViewById<TextView>(this, R.id.tvProductsTitle) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvProductsTitle)))
            val tvSecondAction = ViewBindings.findChildViewById<TextView>(this, R.id.tvSecondAction) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvSecondAction)))
            val tvState = ViewBindings.findChildViewById<TextView>(this, R.id.tvState) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvState)))
            val tvStateDescription = ViewBindings.findChildViewById<TextView>(this, R.id.tvStateDescription) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvStateDescription)))
            val tvTerms = ViewBindings.findChildViewById<TextView>(this, R.id.tvTerms) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvTerms)))
            // This hint, the verification result title and the three dividers below are also
            // required yet dropped from the binding.
            ViewBindings.findChildViewById<TextView>(this, R.id.tvVerificationPhotoHint) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvVerificationPhotoHint)))
            ViewBindings.findChildViewById<TextView>(this, R.id.tvVerificationResultTitle) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tvVerificationResultTitle)))
            ViewBindings.findChildViewById<View>(this, R.id.vDetailsDivider) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.vDetailsDivider)))
            ViewBindings.findChildViewById<View>(this, R.id.vProductsDivider) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.vProductsDivider)))
            ViewBindings.findChildViewById<View>(this, R.id.vVerificationDivider) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.vVerificationDivider)))
            // vgContent must exist as a NestedScrollView; it is validated but not stored.
            ViewBindings.findChildViewById<NestedScrollView>(this, R.id.vgContent) ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.vgContent)))
            // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
            // The same object is passed twice, as the first and the last argument.
            val root = this as CoordinatorLayout
            // Arguments are positional and must match the constructor exactly. Swapping two views
            // of the same type, such as cvEmail and cvIssuedBy, would still compile and silently
            // bind the wrong view.
            FormWithListBinding(
                root,
                cvAddressOfRegistration,
                cvCancelComment,
                cvCancelReason,
                cvClaimant,
                cvComment,
                cvDateOfIssue,
                cvDocumentNumber,
                cvDocumentSeries,
                cvDocumentType,
                cvEmail,
                cvIssuedBy,
                cvOrderNumber,
                cvPostalAddress,
                cvReason,
                cvRefundMethod,
                cvReturnPoint,
                cvShippingAddress,
                gDocument,
                gPhotos,
                gState,
                gVerification,
                gVerificationPhoto,
                rvPhotos,
                rvProducts,
                rvVerificationPhotos,
                srlReclamation,
                tvAction,
                tvApplicationForm,
                tvSecondAction,
                tvState,
                tvStateDescription,
                tvTerms,
                root
            )
        }
    }
}
