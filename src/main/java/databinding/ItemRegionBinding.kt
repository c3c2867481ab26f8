/*
 * Binds one region row through bind, the only way in since the constructor is private.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_region (a row of the region list). */
class ItemRegionBinding private constructor(
    private val rootView: View,
    val tvName: TextView,
    val tvYourCity: TextView,
    val ivCheck: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The name, the your-city text and the check icon are all required, and a missing ID
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemRegionBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvName),
            ViewCompat.requireViewById(rootView, R.id.tvYourCity),
            ViewCompat.requireViewById(rootView, R.id.ivCheck),
        )
    }
}
