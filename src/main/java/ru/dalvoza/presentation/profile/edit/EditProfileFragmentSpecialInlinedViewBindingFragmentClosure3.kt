/*
 * Builds the header binding for a fragment that must be a dialog fragment, handing the view found
 * under the header id to the generated bind method.
 */
package ru.dalvoza.presentation.profile.edit

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import binding.EditProfileHeaderBinding
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.pridano.customer.R

/** Binds the header of a dialog fragment. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure3 : (Fragment) -> EditProfileHeaderBinding {
    internal val viewBindingRootId: Int = R.id.vgHeaderEditProfile

    override fun invoke(fragment: Fragment): EditProfileHeaderBinding {
        // Any other fragment type fails the cast.
        return EditProfileHeaderBinding.bind(
            (fragment as DialogFragment).getRootView(viewBindingRootId)
        )
    }
}
