/*
 * Fills the edit field with the chosen UrlItem's url and selects all of it, so typing replaces it,
 * then hides textView. Clicks within 500 ms of an accepted click are ignored.
 */
package ru.dalvoza.presentation.dev

import android.os.SystemClock
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.Ref
import androidx.appcompat.widget.AppCompatEditText as EditableField

class FillTextClickListener(
    private val lastClickTime: Ref.LongRef,
    private val input: EditableField,
    private val item: ServerUrlActivity.UrlItem,
    private val textView: AppCompatTextView
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            input.setText(item.url)
            input.selectAll()
            textView.visibility = View.GONE
        }
    }
}
