/*
 * Binds one size cell, with its size text and count text, through bind, since the constructor is
 * private.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_product_size (a size cell of the product page and its count in the cart). */
class ItemProductSizeBinding private constructor(
    private val rootView: View,
    val tvSize: TextView,
    val tvCount: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * A cell missing either ID throws IllegalArgumentException at bind time.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemProductSizeBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvSize),
            ViewCompat.requireViewById(rootView, R.id.tvCount),
        )
    }
}
