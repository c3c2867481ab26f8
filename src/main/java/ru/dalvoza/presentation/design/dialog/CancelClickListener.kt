/*
 * Click handler for the Cancel button that delivers CANCEL and closes the dialog, ignoring repeat
 * clicks for 500 ms; the shared time ref stretches that window across every listener holding it.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ControlResult

class CancelClickListener(
    val lastClickTime: Ref.LongRef,
    private val fragment: AlertBottomSheetFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500L
            fragment.deliverResult(ControlResult.CANCEL)
            fragment.closeDialog()
        }
    }
}
