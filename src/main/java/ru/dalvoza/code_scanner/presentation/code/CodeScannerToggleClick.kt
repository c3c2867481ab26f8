/*
 * Debounced click listener that calls returnToCheck on the scanner's outer presenter, ignoring
 * clicks within 500 ms of the last accepted one.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class CodeScannerToggleClick(
    private val lastClickTime: Ref.LongRef,
    private val fragment: CodeScannerFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime counts from boot and ignores wall-clock changes; passing one Ref to
        // several listeners makes them debounce together.
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            fragment.apply {
                presenter.apply {
                    outerPresenter.returnToCheck()
                }
            }
        }
    }
}
