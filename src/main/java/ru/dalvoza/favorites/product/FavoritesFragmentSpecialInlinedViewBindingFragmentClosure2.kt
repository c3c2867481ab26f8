/*
 * Builds an app bar binding from any Fragment by searching its view for R.id.ablActionBar, with no
 * DialogFragment cast.
 */
package ru.dalvoza.favorites.product

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as ActionBarBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure2 : (Fragment) -> ActionBarBinding {
	private val viewBindingRootId = R.id.ablActionBar
	override fun invoke(fragment: Fragment): ActionBarBinding {
		// requireView throws IllegalStateException when the fragment has no view, and
		// requireViewById throws IllegalArgumentException when the id is absent.
		return ActionBarBinding.bind(ViewCompat.requireViewById<android.view.View>((fragment as Fragment).requireView(), viewBindingRootId))
	}
}
