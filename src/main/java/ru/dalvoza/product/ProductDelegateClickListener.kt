/*
 * Debounced favourite toggle that uses the same 500 ms lockout through the shared lastClickTime
 * ref. It does nothing if the holder has no position or the delegate is disabled.
 */
package ru.dalvoza.product

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ProductDelegateClickListener(
    private val lastClickTime: Ref.LongRef,
    private val holder: ProductDelegate.DelegateViewHolder,
    private val delegate: ProductDelegate,
    private val listener: ProductDelegate.DelegateViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            // Set up the timeout
            lastClickTime.element = now + 500L

            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                if (!delegate.isDisabled) {
                    // If listener.productId is already in favoriteIds, the product is removed;
                    // otherwise it is added. Both branches cast actions to FavoriteActions, so any
                    // other ProductActions type throws ClassCastException.
                    if (delegate.favoriteIds.contains(listener.productId)) {
                        (delegate.actions as ProductDelegate.ProductActions.FavoriteActions).removeFromFavorites(position)
                    } else {
                        (delegate.actions as ProductDelegate.ProductActions.FavoriteActions).addToFavorites(position)
                    }
                }
            }
        }
    }
}
