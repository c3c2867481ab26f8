/*
 * Forwards the field's full text to the bank details presenter after every edit, and the other two
 * callbacks do nothing. The fragment's presenter must already exist when the first edit happens.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import android.text.Editable
import android.text.TextWatcher

class QueryTextWatcher(private val fragment: SelectBankAccountDetailsFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) = fragment.presenter.onQueryChanged(s.toString())

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }
}
