/*
 * Builds the empty-favorites binding from any Fragment by finding R.id.srlEmptyFavorites inside
 * the fragment's current view.
 */
package ru.dalvoza.favorites.product

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.dalvoza.feature_favorites.databinding.LayoutEmptyFavoritesBinding as EmptyFavoritesBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure4 : (Fragment) -> EmptyFavoritesBinding {
	private val viewBindingRootId = R.id.srlEmptyFavorites
	override fun invoke(fragment: Fragment): EmptyFavoritesBinding {
		// Throws if the fragment's view is not created yet or lacks srlEmptyFavorites, so call it
		// only after onCreateView.
		return EmptyFavoritesBinding.bind(ViewCompat.requireViewById<android.view.View>((fragment as Fragment).requireView(), viewBindingRootId))
	}
}
