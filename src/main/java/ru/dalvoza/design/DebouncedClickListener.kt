/*
 * Runs action at most once per 500 ms window on elapsedRealtime: a tap at 1000 moves the gate to
 * 1500, so a tap at 1400 is ignored and one at 1501 runs.
 */
package ru.dalvoza.design

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

class DebouncedClickListener(
    private val lastClickTime: LongRef,
    val action: () -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            action()
        }
    }
}
