/*
 * Builds the empty-favorites binding by locating R.id.srlEmptyFavorites through the getRootView
 * helper, for fragments that are DialogFragments.
 */
package ru.dalvoza.favorites.product

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoritesBinding as EmptyFavoritesBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure3 : (Fragment) -> EmptyFavoritesBinding {
	private val viewBindingRootId = R.id.srlEmptyFavorites
	override fun invoke(fragment: Fragment): EmptyFavoritesBinding {
		// Passing a Fragment that is not a DialogFragment makes this cast throw ClassCastException
		// before any view lookup happens.
		return EmptyFavoritesBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
	}
}
