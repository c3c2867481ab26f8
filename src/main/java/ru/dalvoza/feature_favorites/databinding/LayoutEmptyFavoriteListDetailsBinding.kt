/*
 * Binds an empty favourite list, whose root swipe-refresh layout also serves as the srl field; the
 * back button is the only child looked up.
 */
package ru.dalvoza.feature_favorites.databinding

import android.view.View
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.pridano.customer.R

/** The views of layout_empty_favorite_list_details (an empty favourite list). */
class LayoutEmptyFavoriteListDetailsBinding(
    private val rootView: SwipeRefreshLayout,
    val btnBack: Button,
    val srl: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): SwipeRefreshLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutEmptyFavoriteListDetailsBinding {
            // A missing btnBack throws NullPointerException with its resource name, and this check
            // runs before the root cast below.
            val btnBack = ViewBindings.findChildViewById<Button>(view, R.id.btnBack)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnBack))
            // After the cast in the first argument, Kotlin smart-casts view, so the same object
            // can be passed again as srl.
            return LayoutEmptyFavoriteListDetailsBinding(view as SwipeRefreshLayout, btnBack, view)
        }
    }
}
