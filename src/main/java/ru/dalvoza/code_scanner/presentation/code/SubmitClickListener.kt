/*
 * Debounced click listener that sends a submit with two null arguments to the scanner presenter.
 * The caller's LongRef holds the time before which further clicks are dropped.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class SubmitClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: CodeScannerFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks within 500 ms of the last accepted one
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            fragment.presenter.onSubmitClick(null, null)
        }
    }

}
