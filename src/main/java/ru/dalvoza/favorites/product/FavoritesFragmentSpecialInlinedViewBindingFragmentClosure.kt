package ru.dalvoza.favorites.product

import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as ActionBarBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure : Function1<Any?,Any?>{
	private val viewBindingRootId = R.id.ablActionBar
	/**
	 * Binds the action bar from its root view; the cast throws unless the argument is a
	 * DialogFragment.
	 */
	override fun invoke(fragment: Any?): ActionBarBinding? {
		return ActionBarBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
	}
}
