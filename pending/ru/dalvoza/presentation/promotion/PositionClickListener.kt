/*
 * Debounces taps on a promotion row and passes the result of holder.c() to the delegate's
 * onItemClick callback, except when that result equals RecyclerView.NO_POSITION.
 */
package ru.dalvoza.presentation.promotion

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class PositionClickListener(
    val lastClickTime: Ref.LongRef,
    val holder: PromotionDelegate.Holder,
    val delegate: PromotionDelegate
) : View.OnClickListener {
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (now > lastClickTime.element) {
            // The deadline is moved before the position check, so a tap dropped at NO_POSITION
            // still blocks further taps for 500 ms.
            lastClickTime.element = now + 500
            val position = holder.c()
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            delegate.onItemClick.invoke(position)
        }
    }
}
