/*
 * Holds the views of one inflated product-picture cell, looked up once by bind so callers use
 * typed fields.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout item_sales_products_image (one product picture of an order row). */
class ItemSalesProductsImageBinding private constructor(
    private val rootView: View,
    val clRoot: ConstraintLayout,
    val ivPreview: ImageView,
    val tvCount: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException when an id is missing under rootView, so
         * a layout lacking any of the three views fails at bind time.
         */
        @JvmStatic
        fun bind(rootView: View) = ItemSalesProductsImageBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.clRoot),
            ViewCompat.requireViewById(rootView, R.id.ivPreview),
            ViewCompat.requireViewById(rootView, R.id.tvCount),
        )
    }
}
