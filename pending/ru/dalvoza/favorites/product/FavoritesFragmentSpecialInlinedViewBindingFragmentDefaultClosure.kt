package ru.dalvoza.favorites.product

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import favoritesui.FragmentFavoritesBinding
import viewlookup.ViewFinder
import actionbar.ActionBarBinding
import ru.pridano.customer.R

// Binds the favorites layout; throws naming the first required view that is missing
class FavoritesFragmentSpecialInlinedViewBindingFragmentDefaultClosure : Function1<Any?,Any?> {
	/**
	 * Views are checked in the order action bar, list, then refresh layout, so the error names the
	 * first one missing.
	 */
	override fun invoke(fragment: Any?): Any? {
		val rootView = (fragment as Fragment).requireView()
		val viewId1 = R.id.ablActionBar
		val view = ViewFinder.findOptionalViewById(rootView, viewId1)
		var viewId2: Int;
		if(view != null) {
			// The action bar binding is built only as a presence check; its result is discarded.
			ActionBarBinding.bind(view)
			viewId2 = R.id.rvFavorites
			val view2 = ViewFinder.findOptionalViewById(rootView, viewId2) as RecyclerView?
			if(view2 != null) {
				// viewId2 is reused so that the throw below names srlFavorites rather than
				// rvFavorites.
				viewId2 = R.id.srlFavorites
				val view3 = ViewFinder.findOptionalViewById(rootView, viewId2) as SwipeRefreshLayout?
				if(view3 != null)
					// The root must be a CoordinatorLayout, or the cast throws ClassCastException.
					return FragmentFavoritesBinding(rootView as CoordinatorLayout, view2, view3, rootView)
				else
					throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId2)))
			} else
				throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId2)))
		} else
			throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId1)))
	}
}
