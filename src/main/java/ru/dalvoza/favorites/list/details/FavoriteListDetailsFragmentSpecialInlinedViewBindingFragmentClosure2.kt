/*
 * Resolves the empty-state binding in two steps: the fragment's view must already exist, then the
 * id lookup inside it must succeed.
 */
package ru.dalvoza.favorites.list.details

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoriteListDetailsBinding as BindingFactory
import ru.pridano.customer.R

/**
 * Binds the empty-state layout found inside the fragment's root view.
 */
class FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentClosure2 : (Fragment) -> (BindingFactory) {

    private val viewBindingRootId = R.id.srlEmptyFavoriteListDetails

    override fun invoke(fragment: Fragment): BindingFactory {
        // requireView throws IllegalStateException when the fragment has no view, and
        // requireViewById throws IllegalArgumentException when the id is absent.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return BindingFactory.bind(view)
    }

}
