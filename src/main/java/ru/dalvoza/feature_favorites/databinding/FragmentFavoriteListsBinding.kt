/*
 * Gives the favourite lists page its pull-to-refresh layout and list as fields, both found by bind
 * under the given root.
 */
package ru.dalvoza.feature_favorites.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of fragment_favorite_lists (the favourites' lists page). */
class FragmentFavoriteListsBinding private constructor(
    private val rootView: View,
    val srlFavorites: SwipeRefreshLayout,
    val rvFavorites: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Arguments evaluate in order, so a missing srlFavorites throws IllegalArgumentException
         * before rvFavorites is looked up. The root is kept uncast as a plain View.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentFavoriteListsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlFavorites),
            ViewCompat.requireViewById(rootView, R.id.rvFavorites),
        )
    }
}
