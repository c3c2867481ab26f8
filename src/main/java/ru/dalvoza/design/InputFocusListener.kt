/*
 * Forwards focus changes to the input field's optional focusChangeListener. The view is cast to
 * EditText, so attaching this to another view type throws ClassCastException.
 */
package ru.dalvoza.design

import android.view.View
import android.widget.EditText

internal class InputFocusListener(private val inputField: InputFieldView) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        inputField.focusChangeListener?.invoke(view as EditText, hasFocus)
    }
}
