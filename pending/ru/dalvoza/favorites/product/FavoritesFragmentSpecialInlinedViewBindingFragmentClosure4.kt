package ru.dalvoza.favorites.product

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import favoritesui.EmptyFavoritesBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure4 : Function1<Any?,Any?> {
	private val viewBindingRootId = R.id.srlEmptyFavorites
	/**
	 * Needs the fragment's view to exist; requireViewById throws when srlEmptyFavorites is absent.
	 */
	override fun invoke(fragment: Any?): Any? {
		return EmptyFavoritesBinding.bind(ViewCompat.requireViewById((fragment as Fragment).requireView(), viewBindingRootId))
	}
}
