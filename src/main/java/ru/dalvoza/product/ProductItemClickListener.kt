/*
 * Debounced action click: a valid holder position goes to ItemActions.onActionClick.
 */
package ru.dalvoza.product

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ProductItemClickListener(
    private val lastClickTime: Ref.LongRef,
    private val holder: ProductDelegate.DelegateViewHolder,
    private val callback: ProductDelegate.ProductActions.ItemActions
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // The check is strictly greater-than. A click at 1000 ms sets the stamp to 1500, so a
        // click at 1400 or 1500 is ignored and one at 1501 is accepted.
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                callback.onActionClick(position)
            }
        }
    }
}
