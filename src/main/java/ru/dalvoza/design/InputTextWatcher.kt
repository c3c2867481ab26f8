/*
 * Passes each text change to the input field's optional textChangeListener before anything else.
 * It then calls updateClearVisibility(true) for non-empty text. For empty text it calls
 * updateClearVisibility(false) and sets error to null.
 */
package ru.dalvoza.design

import android.text.Editable
import android.text.TextWatcher

internal class InputTextWatcher(private val inputField: InputFieldView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        inputField.textChangeListener?.invoke(s)
        if (s.isEmpty()) {
            inputField.updateClearVisibility(false)
            inputField.error = null
        } else {
            inputField.updateClearVisibility(true)
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // do nothing
    }
}
