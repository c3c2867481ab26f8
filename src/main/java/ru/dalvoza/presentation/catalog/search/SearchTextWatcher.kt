/*
 * Text watcher for the NORMAL style's query field. Only afterTextChanged acts, sending the field's
 * full text (an empty string for null) to the presenter, which restarts the search on every edit.
 */
package ru.dalvoza.presentation.catalog.search

import android.text.Editable
import android.text.TextWatcher

/** Searches as the query field of the NORMAL style changes. */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = fragment.presenter.onQueryChanged(s?.toString().orEmpty())
}
