/*
 * Debounces retry clicks by passing one to the presenter only when it comes after the time held in
 * the shared LongRef.
 */
package ru.dalvoza.presentation.webpage

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: WebPageFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime: Long = SystemClock.elapsedRealtime()
        // element holds the earliest time at which the next click is accepted
        if (currentClickTime > lastClickTime.element) {
            // Example: a click at 10000 ms moves the gate to 10500, so clicks up to and including
            // 10500 are ignored.
            lastClickTime.element = currentClickTime + 500L
            internalOnClick()
        }
    }

    private fun internalOnClick() = fragment.presenter.retry()
}
