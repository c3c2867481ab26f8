/*
 * Builds the content binding for a fragment that must be a dialog fragment: it looks up the view
 * carrying the content id, casts it to a scroll view, and uses that one view for both constructor
 * arguments.
 */
package ru.dalvoza.presentation.profile.edit

import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import binding.EditProfileContentBinding
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.pridano.customer.R

/** Binds the content scroll view of a dialog fragment. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure : (Fragment) -> EditProfileContentBinding {
    internal val viewBindingRootId: Int = R.id.vgContent

    override fun invoke(fragment: Fragment): EditProfileContentBinding {
        // Any fragment that is not a dialog fragment fails this cast with a ClassCastException.
        val view = (fragment as DialogFragment).getRootView(viewBindingRootId)
            ?: throw NullPointerException("rootView")
        val scrollView = view as ScrollView
        return EditProfileContentBinding(scrollView, scrollView)
    }
}
