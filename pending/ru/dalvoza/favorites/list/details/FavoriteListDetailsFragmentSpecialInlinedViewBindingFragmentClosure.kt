package ru.dalvoza.favorites.list.details

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import databinding.BindingFactory
import ru.pridano.customer.R
import viewbinding.ViewBindingUtils

/**
 * Binds the empty-state layout when the host is a dialog fragment.
 */
class FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure : (Fragment) -> (BindingFactory) {

    private val viewBindingRootId = R.id.srlEmptyFavoriteListDetails

    /**
     * Throws ClassCastException if the fragment is not a DialogFragment.
     */
    override fun invoke(fragment: Fragment): BindingFactory {
        return BindingFactory.create(
            ViewBindingUtils.findRequiredView(fragment as DialogFragment, viewBindingRootId)
        )
    }

}
