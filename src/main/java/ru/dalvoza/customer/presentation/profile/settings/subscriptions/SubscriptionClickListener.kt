/*
 * Debounces taps on a subscription row, then forwards the holder's item and the selection view's
 * current selected state to the delegate's itemClickListener.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class SubscriptionClickListener(
    private val lastClickTime: Ref.LongRef,
    private val delegate: SubscriptionDelegate,
    private val viewHolder: SubscriptionDelegate.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()

        // lastClickTime holds the next allowed time, not the last tap, and a new LongRef starts at
        // 0, so the first click passes.
        if (now > lastClickTime.element) {
            // Ignore further clicks for the next 500 ms
            lastClickTime.element = now + 500L
            delegate.itemClickListener.invoke(
                viewHolder.item,
                viewHolder.binding.selectionView.isSelected
            )
        }

    }
}
