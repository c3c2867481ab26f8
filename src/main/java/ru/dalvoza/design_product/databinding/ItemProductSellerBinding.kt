/*
 * Wraps a seller row whose root is its title TextView. bind casts the given view, so a root that
 * is not a TextView fails with ClassCastException.
 */
package ru.dalvoza.design_product.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout item_product_seller (a seller's row: its name). */
class ItemProductSellerBinding private constructor(val tvTitle: TextView) : ViewBinding {
    override fun getRoot(): View = tvTitle

    companion object {
        @JvmStatic
        fun bind(rootView: View) = ItemProductSellerBinding(rootView as TextView)
    }
}
