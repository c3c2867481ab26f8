/*
 * Debounced click handler that forwards the holder's current adapter position to the adapter's
 * itemClickListener.
 */
package ru.dalvoza.presentation.product

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class AbilityClickListener(
    lastClickTime: Ref.LongRef,
    adapter: AbilityAdapter,
    holder: AbilityAdapter.AbilityViewHolder
) : View.OnClickListener {

    private val lastClickTime = lastClickTime;
    private val adapter = adapter;
    private val holder = holder;

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored.
        if (now > lastClickTime.element) {
            // Holds the next allowed time: a click accepted at 1000 stores 1500, so one at 1500 is
            // dropped and one at 1501 passes.
            lastClickTime.element = now + 500
            adapter.itemClickListener(holder.bindingAdapterPosition)
        }
    }

}
