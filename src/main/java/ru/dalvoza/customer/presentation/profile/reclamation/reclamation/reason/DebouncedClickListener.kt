/*
 * Gates row clicks through a timestamp held in a Ref.LongRef, and passes each accepted click to
 * the delegate's itemClickListener with the holder's position at click time.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

// Ignores repeated clicks within 500 ms of the last accepted one
class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val delegate: ReasonDelegate,
    private val holder: ReasonDelegate.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastClickTime.element) {
            // Stores the deadline, not the click time: a tap at 1000 ms sets 1500, so taps up to
            // 1500 are dropped.
            lastClickTime.element = elapsedRealtime + 500L
            delegate.itemClickListener(holder.adapterPosition)
        }
    }
}
