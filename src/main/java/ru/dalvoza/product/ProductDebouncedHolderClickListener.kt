/*
 * Debounced row click: an accepted click sets the shared lastClickTime ref to now plus 500 ms, and
 * clicks before that are dropped. A valid holder position is then forwarded to onItemClick.
 */
package ru.dalvoza.product

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ProductDebouncedHolderClickListener(
    private val lastClickTime: Ref.LongRef,
    private val holder: ProductDelegate.DelegateViewHolder,
    private val callback: ProductDelegate.ItemClickCallback
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                callback.onItemClick(position)
            }
        }
    }
}
