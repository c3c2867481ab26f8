/*
 * Toggles the tapped reason in the SelectionTracker, then passes the row's adapter position to the
 * adapter's callback.
 */
package ru.dalvoza.presentation.problem

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

// Ignores taps within 500 ms of the last one and blocks the adapter until the unlock runnable fires
class CheckboxClickListener(
    private val lastClickTime: LongRef, private val adapter: CancelReasonCheckboxAdapter,
    private val holder: CancelReasonCheckboxAdapter.CheckboxViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // The stored value is a deadline: a tap at 1000 ms stores 1500, so a tap at 1400 returns
        // early and one at 1501 goes on.
        if (now <= lastClickTime.element) return
        lastClickTime.element = now + 500

        if (!adapter.clickLocked) {
            adapter.clickLocked = true
            // Passes the opposite of the current membership, so each accepted tap flips the row.
            adapter.selectManager.setSelected(
                holder.item,
                !adapter.selectManager.selectedItems.contains(holder.item)
            )
            adapter.itemClickListener.invoke(holder.bindingAdapterPosition)
            holder.binding.root.postDelayed(CheckboxUnlockRunnable(adapter), 50)
        }
    }
}
