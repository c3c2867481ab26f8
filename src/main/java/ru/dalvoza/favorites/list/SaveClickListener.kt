/*
 * Throttled click handler for the owner row's save button. It forwards the tap to the adapter's
 * OwnerClickListener.
 */
package ru.dalvoza.favorites.list

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class SaveClickListener(
    val lastClickTime: Ref.LongRef,
    holder: FavoriteListOwnerAdapter.OwnerViewHolder,
    val adapter: FavoriteListOwnerAdapter
) : View.OnClickListener {
    val holder: RecyclerView.ViewHolder = holder

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // A tap at 2000 ms blocks further taps on this row until after 2500 ms.
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500

            // bindingAdapterPosition is NO_POSITION while the holder is unbound or its row is
            // pending removal, and then no callback is sent. The deadline has still been advanced.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                adapter.callback.onSaveClicked()
            }
        }
    }
}
