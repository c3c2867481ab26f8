/*
 * Binds a property's name and value row; the private constructor leaves bind as the only way in.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_product_property_details (a property's name and values). */
class ItemProductPropertyDetailsBinding private constructor(
    private val rootView: View,
    val tvDescription: TextView,
    val tvValue: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Both text views are required, and a missing ID throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemProductPropertyDetailsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvDescription),
            ViewCompat.requireViewById(rootView, R.id.tvValue),
        )
    }
}
