/*
 * Debounced click listener that calls showManualInput on the scanner's outer presenter, ignoring
 * clicks that come within 500 ms of the last accepted one.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class CodeScannerButtonClick(
    private val lastClickTime: Ref.LongRef,
    private val fragment: CodeScannerFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            // A click at 1000 ms stores 1500, so a click at 1400 is dropped and one at 1501 goes
            // through.
            lastClickTime.element = now + 500L
            fragment.apply {
                presenter.apply {
                    outerPresenter.showManualInput()
                }
            }
        }
    }
}
