/*
 * Click listener that triggers the presenter's refresh and drops any click arriving within 500 ms
 * of the last accepted one.
 */
package ru.dalvoza.shops

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedPresenterClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: ShopsFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            // A click at 3000 ms sets the deadline to 3500, so only a click after 3500 ms gets
            // through.
            lastClickTime.element = currentTime + 500
            fragment.presenter.onRefresh()
        }
    }
}
