/*
 * Debounced click listener that empties etCode and hides tvError, acting at most once per 500 ms.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class EnterCodeClearErrorClick(
    private val lastClickTime: Ref.LongRef,
    private val fragment: EnterCodeFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            fragment.apply {
                // setText(null) leaves an empty field and fires any text watchers on etCode; GONE
                // also frees tvError's layout space.
                views.etCode.setText(null)
                views.tvError.visibility = View.GONE
            }
        }
    }
}
