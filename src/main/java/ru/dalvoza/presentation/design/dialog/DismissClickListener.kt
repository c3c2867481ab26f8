/*
 * Click handler that closes the dialog without delivering any result, accepting at most one click
 * per 500 ms through the shared lastClickTime.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DismissClickListener(
    val lastClickTime: Ref.LongRef,
    private val fragment: AlertBottomSheetFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            fragment.closeDialog()
        }
    }
}
