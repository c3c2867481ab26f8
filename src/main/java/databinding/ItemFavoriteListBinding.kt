/*
 * Binds one favourite list row through bind, the only way in since the constructor is private; all
 * five child views are found by ID.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of item_favorite_list (a row of the favourites' lists page). */
class ItemFavoriteListBinding private constructor(
    private val rootView: View,
    val tvName: TextView,
    val tvFrom: TextView,
    val ivShare: ImageView,
    val rvProducts: RecyclerView,
    val vClickOverlay: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException at the first missing ID, so a layout
         * lacking any of the five fails at bind time rather than when a view is used.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemFavoriteListBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvName),
            ViewCompat.requireViewById(rootView, R.id.tvFrom),
            ViewCompat.requireViewById(rootView, R.id.ivShare),
            ViewCompat.requireViewById(rootView, R.id.rvProducts),
            ViewCompat.requireViewById(rootView, R.id.vClickOverlay),
        )
    }
}
