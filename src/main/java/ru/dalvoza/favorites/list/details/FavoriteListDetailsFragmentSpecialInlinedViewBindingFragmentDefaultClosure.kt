/*
 * Builds the list-details binding by hand from the fragment's view. It finds the RecyclerView
 * first, then the SwipeRefreshLayout. Only when both are present does it wrap them together with
 * the root, which must be a CoordinatorLayout.
 */
package ru.dalvoza.favorites.list.details

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import ru.dalvoza.feature_favorites.databinding.FragmentFavoriteListDetailsBinding as FavoriteListDetailsBinding
import ru.pridano.customer.R

class FavoriteListDetailsFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> (FavoriteListDetailsBinding) {

    override fun invoke(fragment: Fragment): FavoriteListDetailsBinding {
        val rootView = fragment.requireView()

        // Tracks the id being looked up, so a missing view can be reported by name.
        var id = R.id.rvFavorites
        val rvFavorites = ViewBindings.findChildViewById<RecyclerView>(rootView, id)

        if (rvFavorites != null) {
            id = R.id.srlFavoriteListDetails
            val srlFavorites = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, id)
            if (srlFavorites != null) {
                // The root view fills two constructor slots: once cast to CoordinatorLayout as the
                // root, and again as the last argument.
                return FavoriteListDetailsBinding(
                    rootView as CoordinatorLayout,
                    rvFavorites,
                    srlFavorites,
                    rootView
                )
            }
        }

        // If rvFavorites is null, id still holds rvFavorites; if only the swipe layout is missing,
        // id holds srlFavoriteListDetails.
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
