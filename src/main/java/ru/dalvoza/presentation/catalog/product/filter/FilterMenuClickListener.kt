/*
 * Debounced row click handler that passes at most one click per 500 ms to the adapter's listener
 * as onMenuItemClicked, using the holder's current position.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class FilterMenuClickListener(
    val lastClickTime: Ref.LongRef,
    val holder: FilterMenuAdapter.FilterMenuViewHolder,
    val adapter: FilterMenuAdapter,
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500
            // NO_POSITION means the row was removed or is not laid out yet; such clicks are
            // dropped instead of being sent as -1.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                adapter.segmentListener.onMenuItemClicked(holder.bindingAdapterPosition)
            }
        }
    }
}
