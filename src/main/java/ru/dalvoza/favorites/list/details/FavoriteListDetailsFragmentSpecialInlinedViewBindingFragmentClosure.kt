/*
 * Turns a fragment into the empty-state binding by finding the view with id
 * srlEmptyFavoriteListDetails through the library's getRootView and binding that view.
 */
package ru.dalvoza.favorites.list.details

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoriteListDetailsBinding as BindingFactory
import ru.pridano.customer.R

/**
 * Binds the empty-state layout when the host is a dialog fragment.
 */
class FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure : (Fragment) -> (BindingFactory) {

    private val viewBindingRootId = R.id.srlEmptyFavoriteListDetails

    /**
     * Throws ClassCastException if the fragment passed in is not a DialogFragment.
     */
    override fun invoke(fragment: Fragment): BindingFactory {
        return BindingFactory.bind(
            (fragment as DialogFragment).getRootView(viewBindingRootId)
        )
    }

}
