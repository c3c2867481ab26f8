package ru.dalvoza.product

import android.view.View
import androidx.compose.ui.graphics.colorspace.n_2
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.favorites.product.FavoritesFragment

class ProductLongClickListener(
    private val delegate: ProductDelegate,
    private val holder: ProductDelegate.DelegateViewHolder
) : View.OnLongClickListener {
    /**
     * Always returns true, consuming the long click so no regular click follows it.
     */
    override fun onLongClick(view: View): Boolean {
        val position = holder.c()
        if (position < 0) return true
        // The long-click callback is backed by the favorites screen
        val fragment = (delegate.longClickListener as n_2).b as FavoritesFragment
        // NO_POSITION is handled above, as in the click listeners.
        val product = fragment.productsAdapter.getItem(position) as Product
        fragment.favoriteListFlowStarter.start(product.id)
        return true
    }
}
