/*
 * Holds a favourite list's product list, its pull-to-refresh layout and vgNotificationRoot as
 * passed in. No lookup happens here, so the caller must supply this layout's views.
 */
package ru.dalvoza.feature_favorites.databinding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/** The views of fragment_favorite_list_details (a favourite list's products). */
class FragmentFavoriteListDetailsBinding(
    private val rootView: CoordinatorLayout,
    val rvFavorites: RecyclerView,
    val srlFavoriteListDetails: SwipeRefreshLayout,
    val vgNotificationRoot: CoordinatorLayout,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
