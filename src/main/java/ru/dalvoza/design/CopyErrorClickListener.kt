/*
 * Copies a formatted report of the error to the clipboard on tap and confirms with a short toast,
 * ignoring repeat taps within 500 ms.
 */
package ru.dalvoza.design

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.internal.Ref.LongRef

internal class CopyErrorClickListener(
    private val textView: TextView,
    private val error: Throwable,
    private val lastClickTime: LongRef) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            val data = formatReport(error)
            // The safe cast makes the clipboard null when the service is missing; copying is then
            // skipped, but the toast still shows.
            val clipboard = textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The clip carries the label "Error Stack" and the text from formatReport.
            val clip = ClipData.newPlainText("Error Stack", data)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(textView.context, "Error info copied!", Toast.LENGTH_SHORT).show()
        }
    }
}
