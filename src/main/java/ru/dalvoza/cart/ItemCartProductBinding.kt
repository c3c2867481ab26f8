/*
 * Wraps one inflated cart product row so its adapter reaches each view through a field instead of
 * a lookup on every bind. The row is built with inflate, which resolves all nine views once.
 */
package ru.dalvoza.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of item_cart_product, the row of [CartProductDelegate]. */
class ItemCartProductBinding(
    private val rootView: View,
    val ivImage: ImageView,
    val tvName: TextView,
    val tvPrice: TextView,
    val tvSize: TextView,
    val tvCount: TextView,
    val tvSeller: TextView,
    val tvToCart: TextView,
    val tvReturns: TextView,
    val cvReview: ComposeView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each field is looked up by layout id, and the ids differ from the field names (ivImage
         * comes from ivProductImage, tvSeller from tvProductSeller), so renaming an id means
         * changing it here too. requireViewById throws IllegalArgumentException for an id missing
         * from the layout, so a broken layout fails when the row is created, not when it is bound.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemCartProductBinding {
            // parent supplies the layout params for the row's root, and attachToParent goes to the
            // inflater unchanged.
            val root = inflater.inflate(R.layout.item_cart_product, parent, attachToParent)
            return ItemCartProductBinding(
                root,
                ViewCompat.requireViewById(root, R.id.ivProductImage),
                ViewCompat.requireViewById(root, R.id.tvProductName),
                ViewCompat.requireViewById(root, R.id.tvProductPrice),
                ViewCompat.requireViewById(root, R.id.tvSize),
                ViewCompat.requireViewById(root, R.id.tvCount),
                ViewCompat.requireViewById(root, R.id.tvProductSeller),
                ViewCompat.requireViewById(root, R.id.tvProductToCart),
                ViewCompat.requireViewById(root, R.id.tvProductReturns),
                ViewCompat.requireViewById(root, R.id.cvProductReview)
            )
        }
    }
}
