/*
 * Builds the root binding from the fragment's whole view, which must be a coordinator layout,
 * passed as both constructor arguments.
 */
package ru.dalvoza.presentation.profile.edit

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import binding.EditProfileBinding

/** Binds the fragment's root coordinator layout. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> EditProfileBinding {
    override fun invoke(fragment: Fragment): EditProfileBinding {
        // Throws while the fragment has no view.
        val view = fragment.requireView() ?: throw NullPointerException("rootView")
        val layout = view as CoordinatorLayout
        return EditProfileBinding(layout, layout)
    }
}
