/*
 * Holds the favourite products list, its pull-to-refresh layout and vgNotificationRoot as the
 * caller found them. Nothing is checked here, so the caller must pass this layout's views.
 */
package ru.dalvoza.feature_favorites.databinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** The views of fragment_favorites (the favourite products). */
class FragmentFavoritesBinding(
    private val rootView: CoordinatorLayout,
    val rvFavorites: RecyclerView,
    val srlFavorites: SwipeRefreshLayout,
    val vgNotificationRoot: CoordinatorLayout,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
