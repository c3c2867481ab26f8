/*
 * Gives the seller list screen its Epoxy list as a field; bind throws IllegalArgumentException if
 * rvSellers is not under the root, which is kept as a plain View.
 */
package ru.dalvoza.feature_product.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ru.pridano.customer.R

/** The views of layout fragment_seller_list (the product's sellers under a top bar). */
class FragmentSellerListBinding private constructor(private val rootView: View, val rvSellers: EpoxyRecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentSellerListBinding(rootView, ViewCompat.requireViewById(rootView, R.id.rvSellers))
    }
}
