/*
 * Builds the bottom panel binding for a fragment that must be a dialog fragment, handing the view
 * found under the bottom id to the generated bind method.
 */
package ru.dalvoza.presentation.profile.edit

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import binding.EditProfileBottomBinding
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.pridano.customer.R

/** Binds the bottom panel of a dialog fragment. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure7 : (Fragment) -> EditProfileBottomBinding {
    internal val viewBindingRootId: Int = R.id.vgBottomEditProfile

    override fun invoke(fragment: Fragment): EditProfileBottomBinding {
        // Any other fragment type fails the cast.
        return EditProfileBottomBinding.bind(
            (fragment as DialogFragment).getRootView(viewBindingRootId)
        )
    }
}
