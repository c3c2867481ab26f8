/*
 * Binds one purchase row through bind; the constructor is private.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_sales (one purchase in a shop in the orders list). */
class ItemSalesBinding private constructor(
    private val rootView: View,
    val tvOrderNumber: TextView,
    val tvStatus: TextView,
    val rvProducts: RecyclerView,
    val vClickOverlay: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * All four views are required: a missing ID throws IllegalArgumentException, and a view of
         * the wrong type throws ClassCastException when it reaches the constructor.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemSalesBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvOrderNumber),
            ViewCompat.requireViewById(rootView, R.id.tvStatus),
            ViewCompat.requireViewById(rootView, R.id.rvProducts),
            ViewCompat.requireViewById(rootView, R.id.vClickOverlay),
        )
    }
}
