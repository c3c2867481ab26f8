/*
 * Click listener for one banner preview. It forwards the holder's current adapter position to the
 * delegate's itemClickListener and drops rapid repeat clicks.
 */
package ru.dalvoza.presentation.promotion.banner

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ThrottledClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val adapter: BannerPreviewAdapterDelegate,
    private val holder: BannerPreviewAdapterDelegate.BannerViewHolder,
) : View.OnClickListener {
    // Clicks within 500 ms of the last accepted one are ignored
    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        // lastClickTime holds the earliest time the next click may pass, not the time of the last
        // click; null counts as 0, so the first click always passes.
        if (now > (lastClickTime.get() ?: 0L)) {
            // For example, a click at 10000 sets 10500, so a click at 10400 or exactly 10500 is
            // ignored and one at 10501 is accepted.
            lastClickTime.set(now + 500L)
            adapter.itemClickListener.invoke(holder.bindingAdapterPosition)
        }
    }
}
