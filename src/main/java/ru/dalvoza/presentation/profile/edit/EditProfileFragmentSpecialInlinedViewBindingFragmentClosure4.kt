/*
 * Builds the header binding from the fragment's own view tree, looking up the header view by id
 * and passing it to bind.
 */
package ru.dalvoza.presentation.profile.edit

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import binding.EditProfileHeaderBinding
import ru.pridano.customer.R

/** Binds the header found inside the fragment's view. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure4 : (Fragment) -> EditProfileHeaderBinding {
    internal val viewBindingRootId: Int = R.id.vgHeaderEditProfile

    override fun invoke(fragment: Fragment): EditProfileHeaderBinding {
        // Throws if the fragment's view is gone or lacks this id.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return EditProfileHeaderBinding.bind(view)
    }
}
