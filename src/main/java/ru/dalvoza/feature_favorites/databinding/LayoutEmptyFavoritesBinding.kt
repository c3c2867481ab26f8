/*
 * Binds the empty-favourites layout, whose root swipe-refresh layout appears twice: as the root
 * and as srlEmptyFavorites. The OK button and two texts are bound beside it.
 */
package ru.dalvoza.feature_favorites.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.pridano.customer.R

/** The views of layout_empty_favorites (no favourite products yet). */
class LayoutEmptyFavoritesBinding(
    private val rootView: SwipeRefreshLayout,
    val btnOk: Button,
    val srlEmptyFavorites: SwipeRefreshLayout,
    val tvEmptyText: TextView,
    val tvUserText: TextView,
) : ViewBinding {
    override fun getRoot(): SwipeRefreshLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutEmptyFavoritesBinding {
            // Local helper for the three lookups: each call infers its type from the constructor
            // parameter, and a missing id throws NullPointerException with the resource name.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The cast is the first argument, so a wrong root type fails before any child lookup,
            // and the smart cast lets view serve again as srlEmptyFavorites.
            return LayoutEmptyFavoritesBinding(
                view as SwipeRefreshLayout,
                required(R.id.btnOk),
                view,
                required(R.id.tvEmptyText),
                required(R.id.tvUserText),
            )
        }
    }
}
