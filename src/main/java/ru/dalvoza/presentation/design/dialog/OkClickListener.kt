/*
 * Click handler for the OK button that delivers OK and closes the dialog, throttled through the
 * shared lastClickTime.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ControlResult

class OkClickListener(
    val lastClickTime: Ref.LongRef,
    private val fragment: AlertBottomSheetFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            // A click at 1000 ms stores 1500, so clicks up to 1500 are dropped and one at 1501
            // passes.
            lastClickTime.element = now + 500L
            fragment.deliverResult(ControlResult.OK)
            fragment.closeDialog()
        }
    }
}
