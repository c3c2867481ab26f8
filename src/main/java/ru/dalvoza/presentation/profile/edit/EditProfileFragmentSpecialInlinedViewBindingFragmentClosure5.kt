/*
 * Builds the body binding for a fragment that must be a dialog fragment, handing the view found
 * under the body id to the generated bind method.
 */
package ru.dalvoza.presentation.profile.edit

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import binding.EditProfileBodyBinding
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.pridano.customer.R

/** Binds the body of a dialog fragment. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure5 : (Fragment) -> EditProfileBodyBinding {
    internal val viewBindingRootId: Int = R.id.vgBodyEditProfile

    override fun invoke(fragment: Fragment): EditProfileBodyBinding {
        // Any other fragment type fails the cast.
        return EditProfileBodyBinding.bind(
            (fragment as DialogFragment).getRootView(viewBindingRootId)
        )
    }
}
