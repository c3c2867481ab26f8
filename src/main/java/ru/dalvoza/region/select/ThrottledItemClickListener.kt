/*
 * Forwards a row click to the adapter's item click listener with the holder's current position,
 * dropping clicks that arrive too soon after an accepted one.
 */
package ru.dalvoza.region.select

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

// Ignores clicks that come within 500 ms of the last accepted one.
internal class ThrottledItemClickListener(
    private val self: Ref.LongRef,
    private val holder: RegionAdapter.RegionViewHolder,
    private val adapter: RegionAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {

        val currentTime = SystemClock.elapsedRealtime()

        // The ref holds the time after which the next click is accepted and starts at 0, so the
        // first click passes; an accepted click at 1000 sets 1500, so clicks at 1400 and 1500 are
        // dropped and one at 1501 passes.
        if (currentTime > self.element) {
            self.element = currentTime + 500

            // A row being removed or not yet laid out has NO_POSITION and is skipped, yet the
            // click still starts a new throttle window.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                adapter.itemClickListener(holder.bindingAdapterPosition)
            }
        }

    }

}
