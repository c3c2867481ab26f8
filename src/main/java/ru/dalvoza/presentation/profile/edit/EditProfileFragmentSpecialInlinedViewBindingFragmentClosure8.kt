/*
 * Builds the bottom panel binding from the fragment's own view tree, looking up the bottom view by
 * id and passing it to bind.
 */
package ru.dalvoza.presentation.profile.edit

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import binding.EditProfileBottomBinding
import ru.pridano.customer.R

/** Binds the bottom panel found inside the fragment's view. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure8 : (Fragment) -> EditProfileBottomBinding {
    internal val viewBindingRootId: Int = R.id.vgBottomEditProfile

    override fun invoke(fragment: Fragment): EditProfileBottomBinding {
        // Throws if the fragment's view is gone or lacks this id.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return EditProfileBottomBinding.bind(view)
    }
}
