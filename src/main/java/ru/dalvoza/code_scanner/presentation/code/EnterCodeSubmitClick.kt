/*
 * Debounced click listener that calls submitResult on the fragment at most once per 500 ms.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

internal class EnterCodeSubmitClick(
    private val lastClickTime: Ref.LongRef,
    private val fragment: EnterCodeFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            fragment.apply {
                // Unlike the Done key path in CodeEditorActionListener, nothing checks isCodeValid
                // here before submitting.
                submitResult()
            }
        }
    }
}
