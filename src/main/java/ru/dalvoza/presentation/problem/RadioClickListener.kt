package ru.dalvoza.presentation.problem

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

// Ignores taps within 500 ms of the last one and blocks the adapter until the unlock runnable fires
class RadioClickListener(
    private val lastClickTime: LongRef, private val adapter: CancelReasonRadioAdapter,
    private val holder: CancelReasonRadioAdapter.RadioViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // The stored value is the window end: a tap at 1000 ms blocks further taps through 1500
        // ms.
        if (now <= lastClickTime.element) return
        lastClickTime.element = now + 500

        if (!adapter.clickLocked) {
            adapter.clickLocked = true
            // Tapping the selected row sets the same item again; it never clears the choice.
            adapter.selectManager.setItem(holder.item)
            adapter.itemClickListener(holder.bindingAdapterPosition)
            holder.binding.root.postDelayed(RadioUnlockRunnable(adapter), 50)
        }
    }
}
