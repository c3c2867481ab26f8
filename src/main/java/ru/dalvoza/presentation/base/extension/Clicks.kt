/*
 * Each call gives its listener its own time. A tap accepted at 1000 ms drops later taps up to 1500
 * ms inclusive; a tap at 1501 ms runs.
 */
package ru.dalvoza.presentation.base.extension

import android.os.SystemClock
import android.view.View

/**
 * Runs [action] on a tap of this view; taps within 500 ms of the last accepted one are ignored.
 */
fun View.clicks(action: () -> Unit) {
    var nextAllowedTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now > nextAllowedTime) {
            nextAllowedTime = now + 500L
            action()
        }
    }
}
