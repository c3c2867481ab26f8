/*
 * Builds a DeliveryAddressBinding from a fragment's root view by looking up each child view by id.
 * Every lookup either yields the typed view or throws a NullPointerException that names the
 * missing resource, so a layout mismatch fails at once. The lookups run in a fixed order, so the
 * first absent id is the one reported. Some views are only checked for presence and are not passed
 * to the binding.
 */
package ru.dalvoza.presentation.delivery

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import bindings.DeliveryAddressBinding
import androidx.viewbinding.ViewBindings as ViewLookup
import com.google.android.material.textfield.TextInputLayout
import ru.pridano.customer.R

/**
 * Binds the views of [DeliveryAddressFragment] to a [DeliveryAddressBinding].
 */
class DeliveryAddressFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> DeliveryAddressBinding {
    /**
     * Must be called only after the fragment's view exists, because requireView throws
     * IllegalStateException while the view is null.
     */
    override fun invoke(fragment: Fragment): DeliveryAddressBinding {
        val view = fragment.requireView()
        // missingView returns Nothing, so the elvis branch never yields a value and each local is
        // non-null.
        val etComment = ViewLookup.findChildViewById<EditText>(view, R.id.etComment) ?: view.missingView(R.id.etComment)
        val etEntrance = ViewLookup.findChildViewById<EditText>(view, R.id.etEntrance) ?: view.missingView(R.id.etEntrance)
        val etFlat = ViewLookup.findChildViewById<EditText>(view, R.id.etFlat) ?: view.missingView(R.id.etFlat)
        val etFloor = ViewLookup.findChildViewById<EditText>(view, R.id.etFloor) ?: view.missingView(R.id.etFloor)
        // The Group is kept so that the detail fields can be shown or hidden together through one
        // view.
        val gDetailFields = ViewLookup.findChildViewById<Group>(view, R.id.gDetailFields) ?: view.missingView(R.id.gDetailFields)
        // These views must be present but are not kept in the binding
        ViewLookup.findChildViewById<TextInputLayout>(view, R.id.tilComment) ?: view.missingView(R.id.tilComment)
        ViewLookup.findChildViewById<TextInputLayout>(view, R.id.tilEntrance) ?: view.missingView(R.id.tilEntrance)
        ViewLookup.findChildViewById<TextInputLayout>(view, R.id.tilFlat) ?: view.missingView(R.id.tilFlat)
        ViewLookup.findChildViewById<TextInputLayout>(view, R.id.tilFloor) ?: view.missingView(R.id.tilFloor)
        val tvDescription = ViewLookup.findChildViewById<TextView>(view, R.id.tvDescription) ?: view.missingView(R.id.tvDescription)
        val tvError = ViewLookup.findChildViewById<TextView>(view, R.id.tvError) ?: view.missingView(R.id.tvError)
        val tvSave = ViewLookup.findChildViewById<TextView>(view, R.id.tvSave) ?: view.missingView(R.id.tvSave)
        val tvSelectAddress = ViewLookup.findChildViewById<TextView>(view, R.id.tvSelectAddress) ?: view.missingView(R.id.tvSelectAddress)
        // Both dividers are only required to exist, like the TextInputLayouts above.
        ViewLookup.findChildViewById<View>(view, R.id.vSelectAddressBtnDivider) ?: view.missingView(R.id.vSelectAddressBtnDivider)
        ViewLookup.findChildViewById<View>(view, R.id.vSelectAddressDivider) ?: view.missingView(R.id.vSelectAddressDivider)
        val vgContent = ViewLookup.findChildViewById<NestedScrollView>(view, R.id.vgContent) ?: view.missingView(R.id.vgContent)
        // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
        // The arguments are positional, so their order must match the binding's constructor.
        return DeliveryAddressBinding(
            view as CoordinatorLayout,
            etComment,
            etEntrance,
            etFlat,
            etFloor,
            gDetailFields,
            tvDescription,
            tvError,
            tvSave,
            tvSelectAddress,
            vgContent
        )
    }

    /**
     * If the id has no resource entry, getResourceName throws Resources.NotFoundException instead
     * of the NullPointerException below.
     */
    private fun View.missingView(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
