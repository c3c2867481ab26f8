/*
 * Debounces taps on the unsubscribe-all row with a 500 ms deadline and passes the holder's adapter
 * position to the delegate's itemClickListener.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class UnsubscribeAllClickListener(
    private val lastClickTime: Ref.LongRef,
    private val adapter: UnsubscribeAllDelegate,
    private val viewHolder: UnsubscribeAllDelegate.UnsubscribeAllViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            // Ignore further clicks for the next 500 ms
            lastClickTime.element = now + 500L
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is unbound;
            // it is passed on unchecked.
            adapter.itemClickListener.invoke(viewHolder.bindingAdapterPosition)
        }
    }
}
