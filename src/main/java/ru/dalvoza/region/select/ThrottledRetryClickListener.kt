package ru.dalvoza.region.select

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

// Ignores clicks that come within 500 ms of the last accepted one.
internal class ThrottledRetryClickListener(
    private val self: Ref.LongRef,
    private val fragment: SelectRegionFragment
) : View.OnClickListener {

    /**
     * One LongRef is shared by all clicks on this listener; a retry is accepted at most once per
     * 500 ms.
     */
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()

        if (currentTime > self.element) {
            self.element = currentTime + 500
            fragment.presenter.onRetryClicked()
        }
    }

}
