/*
 * Sets the input field's value and error to null on tap, ignoring taps that come within 500 ms of
 * the last accepted one through the shared LongRef.
 */
package ru.dalvoza.design

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef

internal class ClearClickListener(
    private val lastClickTime: LongRef,
    private val inputField: InputFieldView) : View.OnClickListener {

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now > lastClickTime.element) {
            lastClickTime.element = now + 500
            inputField.value = null
            inputField.error = null
        }
    }
}
