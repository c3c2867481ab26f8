/*
 * Shows ivClear while the watched text is non-empty and hides it otherwise, acting only in
 * onTextChanged; the other two callbacks do nothing.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class EnterCodeClearIconWatcher(private val fragment: EnterCodeFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text counts as empty, so the icon is hidden with GONE.
        if (s != null && s.length != 0) {
            fragment.views.ivClear.visibility = View.VISIBLE
        } else {
            fragment.views.ivClear.visibility = View.GONE
        }
    }
}
