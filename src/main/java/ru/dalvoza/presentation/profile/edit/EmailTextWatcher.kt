package ru.dalvoza.presentation.profile.edit

import android.text.Editable
import android.text.TextWatcher

/**
 * Forwards every edit of the email field to the presenter.
 */
class EmailTextWatcher(
    val fragment: EditProfileFragment
) : TextWatcher {

    /**
     * This method is called to notify you that, somewhere within s,
     * the text has been changed.
     */
    override fun afterTextChanged(s: Editable) {
        // Runs on every keystroke, including programmatic setText, with the full current text.
        fragment.presenter.onEmailChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
