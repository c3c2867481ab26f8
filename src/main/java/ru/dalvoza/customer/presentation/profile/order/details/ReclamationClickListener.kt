/*
 * Debounced click listener that calls the fragment's hideWarning. The next allowed click time
 * lives in a Ref.LongRef from the caller, so passing the same instance to other listeners makes
 * their clicks block each other too.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ReclamationClickListener(lastClickTime: Ref.LongRef, fragment: OrderDetailsFragment) : View.OnClickListener {
    val lastClickTime: Ref.LongRef
    val fragment: OrderDetailsFragment

    init {
        this.lastClickTime = lastClickTime
        this.fragment = fragment
    }

    /**
     * A click hides the warning, then clicks are ignored for the next 500 ms.
     */
    override fun onClick(v: View) {
        val time: Long = SystemClock.elapsedRealtime()
        // The comparison is strict, so a click at exactly the stored time is still dropped.
        if (time > lastClickTime.element) {
            lastClickTime.element = time + 500
            fragment.hideWarning()
        }
    }
}
