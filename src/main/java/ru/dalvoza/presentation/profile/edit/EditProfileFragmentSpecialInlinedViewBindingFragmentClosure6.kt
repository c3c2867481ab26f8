/*
 * Builds the body binding from the fragment's own view tree, looking up the body view by id and
 * passing it to bind.
 */
package ru.dalvoza.presentation.profile.edit

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import binding.EditProfileBodyBinding
import ru.pridano.customer.R

/** Binds the body found inside the fragment's view. */
class EditProfileFragmentSpecialInlinedViewBindingFragmentClosure6 : (Fragment) -> EditProfileBodyBinding {
    internal val viewBindingRootId: Int = R.id.vgBodyEditProfile

    override fun invoke(fragment: Fragment): EditProfileBodyBinding {
        // Throws when the view is absent or lacks this id.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return EditProfileBodyBinding.bind(view)
    }
}
