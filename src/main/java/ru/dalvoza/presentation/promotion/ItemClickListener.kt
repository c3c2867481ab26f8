/*
 * Debounces taps on a PromotionDelegate2 row with the same 500 ms window and passes
 * bindingAdapterPosition to onItemClick.
 */
package ru.dalvoza.presentation.promotion

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ItemClickListener(val lastClickTime: Ref.LongRef, val onItemClick: (Int) -> Unit, val holder: PromotionDelegate2.Holder) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            // The position is passed as it is, so onItemClick can receive RecyclerView.NO_POSITION
            // (-1).
            onItemClick.invoke(holder.bindingAdapterPosition)
        }
    }
}
