/*
 * Builds the favorites screen binding from an already created fragment view. It checks, in order,
 * the app bar, the RecyclerView and the SwipeRefreshLayout, and builds the binding only when all
 * three are found.
 */
package ru.dalvoza.favorites.product

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.dalvoza.feature_favorites.databinding.FragmentFavoritesBinding
import android.view.View
import androidx.viewbinding.ViewBindings
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as ActionBarBinding
import ru.pridano.customer.R

// Binds the favorites layout; throws naming the first required view that is missing
class FavoritesFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> FragmentFavoritesBinding {
	override fun invoke(fragment: Fragment): FragmentFavoritesBinding {
		// requireView throws IllegalStateException if the fragment has no view yet.
		val rootView = (fragment as Fragment).requireView()
		val viewId1 = R.id.ablActionBar
		val view = ViewBindings.findChildViewById<View>(rootView, viewId1)
		// Reused for rvFavorites and then srlFavorites, so each throw reports the id looked up
		// last.
		var viewId2: Int;
		if(view != null) {
			// The returned app bar binding is discarded and is not passed to
			// FragmentFavoritesBinding.
			ActionBarBinding.bind(view)
			viewId2 = R.id.rvFavorites
			val view2 = ViewBindings.findChildViewById<RecyclerView>(rootView, viewId2)
			if(view2 != null) {
				viewId2 = R.id.srlFavorites
				val view3 = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, viewId2)
				if(view3 != null)
					// The root is passed twice, as the CoordinatorLayout and as the last argument;
					// a root of another type throws ClassCastException.
					return FragmentFavoritesBinding(rootView as CoordinatorLayout, view2, view3, rootView)
				else
					throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId2)))
			} else
				throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId2)))
		} else
			throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(viewId1)))
	}
}
