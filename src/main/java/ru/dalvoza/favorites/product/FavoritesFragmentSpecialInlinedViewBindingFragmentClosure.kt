/*
 * Builds an app bar binding by locating R.id.ablActionBar through the getRootView helper of the
 * view-binding delegate library.
 */
package ru.dalvoza.favorites.product

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as ActionBarBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure : (Fragment) -> ActionBarBinding {
	private val viewBindingRootId = R.id.ablActionBar
	override fun invoke(fragment: Fragment): ActionBarBinding {
		// Throws ClassCastException for a plain Fragment, even though the declared parameter type
		// is Fragment.
		return ActionBarBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
	}
}
