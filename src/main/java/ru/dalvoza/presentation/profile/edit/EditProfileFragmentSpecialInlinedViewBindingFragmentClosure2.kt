/*
 * Builds the content binding from the fragment's own view tree by finding the content view by id
 * and wrapping it as a scroll view.
 */
package ru.dalvoza.presentation.profile.edit

import android.view.View
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import binding.EditProfileContentBinding
import ru.pridano.customer.R

/** Binds the content scroll view found inside the fragment's view. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure2 : (Fragment) -> EditProfileContentBinding {
    internal val viewBindingRootId: Int = R.id.vgContent

    override fun invoke(fragment: Fragment): EditProfileContentBinding {
        // Throws if the fragment has no view yet, or if no child carries this id.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
            ?: throw NullPointerException("rootView")
        val scrollView = view as ScrollView
        return EditProfileContentBinding(scrollView, scrollView)
    }
}
