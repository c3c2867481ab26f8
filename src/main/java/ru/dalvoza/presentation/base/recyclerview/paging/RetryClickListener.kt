/*
 * Forwards retry clicks to the owner's retryListener and drops any that come too soon after the
 * last accepted click.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class RetryClickListener(private val clickTime: Ref.LongRef, private val owner: NetworkStateDelegate) :
        View.OnClickListener {

    override fun onClick(view: View) {
        // Ignores repeated clicks within 500 ms
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > clickTime.element) {
            // A click at 1000 ms sets 1500, so a click at 1300 is ignored.
            clickTime.element = currentTime + 500L
            owner.retryListener?.onRetry()
        }
    }

}
