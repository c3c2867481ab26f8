/*
 * Puts a confirmation dialog in front of a checkbox change. A click opens a non-cancelable
 * AlertDialog: its positive button runs RestartConfirmListener with the activity and checkbox, and
 * its negative button runs ToggleCheckBoxListener, which inverts the checkbox.
 */
package ru.dalvoza.presentation.dev

import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import kotlin.jvm.internal.Ref

class ConfirmRestartClickListener(
    private val lastClickTime: Ref.LongRef,
    private val activity: ServerUrlActivity,
    private val checkBox: AppCompatCheckBox
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Ignore repeated clicks within 500 ms
        if (now > lastClickTime.element) {
            // This stores the earliest time the next click is accepted, not the time of the last
            // click, so a click at 1000 ms blocks every click up to 1500 ms.
            lastClickTime.element = now + 500
            AlertDialog.Builder(activity)
                .setMessage("Для сохранения необходимо полностью оставить приложение. Продолжить?")
                .setPositiveButton("Да", RestartConfirmListener(activity, checkBox))
                .setNegativeButton("Отмена", ToggleCheckBoxListener(checkBox))
                .setCancelable(false)
                .show()
        }
    }
}
