/*
 * Keeps tvReady enabled only while isCodeValid accepts the current text, rechecking after every
 * edit; the other two callbacks do nothing.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.text.Editable
import android.text.TextWatcher

internal class EnterCodeTextWatcher(private val fragment: EnterCodeFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        fragment.views.tvReady.isEnabled = fragment.isCodeValid(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
