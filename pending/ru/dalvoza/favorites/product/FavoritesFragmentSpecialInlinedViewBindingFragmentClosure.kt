package ru.dalvoza.favorites.product

import androidx.fragment.app.DialogFragment
import bindingutils.ViewBindingUtils
import actionbar.ActionBarBinding
import ru.pridano.customer.R

class FavoritesFragmentSpecialInlinedViewBindingFragmentClosure : Function1<Any?,Any?>{
	private val viewBindingRootId = R.id.ablActionBar
	/**
	 * Binds the action bar from its root view; the cast throws unless the argument is a
	 * DialogFragment.
	 */
	override fun invoke(fragment: Any?): ActionBarBinding? {
		return ActionBarBinding.bind(ViewBindingUtils.requireViewById(fragment as DialogFragment, viewBindingRootId))
	}
}
