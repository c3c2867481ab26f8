/*
 * Debounces taps on one radio row. An accepted tap selects the item at once and defers the click
 * callback by 150 ms through RadioClickRunnable.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.SystemClock
import android.view.View
import ru.dalvoza.presentation.design.dialog.RadioSelectionDelegate.RadioViewHolder

class RadioClickListener(
    private val owner: RadioSelectionDelegate,
    private val holder: RadioViewHolder,
) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (currentTime > lastClickTime) {
            // A click at 1000 stores 1500, so a click at 1500 is still rejected and one at 1501
            // passes.
            lastClickTime = currentTime + 500L

            // The clickInProgress flag belongs to the shared delegate, so it blocks every row
            // until the runnable clears it.
            if (!owner.clickInProgress) {
                owner.clickInProgress = true
                owner.selectManager.setItem(holder.item)
                holder.radioButton.postDelayed(RadioClickRunnable(owner, holder), 150L)
            }
        }
    }
}
