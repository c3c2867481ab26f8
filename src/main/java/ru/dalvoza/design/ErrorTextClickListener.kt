/*
 * Expands a short error text into formatMessage(error) on the first accepted tap. It then replaces
 * the text view's click listener with CopyErrorClickListener on a fresh LongRef, so a later tap
 * copies the report.
 */
package ru.dalvoza.design

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref.LongRef

internal class ErrorTextClickListener(
    val textView: TextView,
    val error: Throwable,
    val lastClickTime: LongRef
) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            textView.text = formatMessage(error)
            textView.setOnClickListener(CopyErrorClickListener(textView, error, LongRef()))
        }
    }
}
