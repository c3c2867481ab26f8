/*
 * Handles the keyboard action key for one of two inputs, chosen by kind: kind 0 submits the code
 * in EnterCodeFragment's etCode when isCodeValid accepts it, and any other kind passes
 * SearchFragment's searchQueryText to its presenter.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.dalvoza.presentation.catalog.search.SearchFragment

class CodeEditorActionListener(
    private val fragment: Fragment,
    private val kind: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                // Throws ClassCastException if kind is 0 but the fragment is not an
                // EnterCodeFragment; the else branch fails the same way for a non-SearchFragment.
                val enterCodeFragment = fragment as EnterCodeFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val text = enterCodeFragment.views.etCode.text
                    if (enterCodeFragment.isCodeValid(text)) {
                        enterCodeFragment.submitResult()
                    }
                    // Returns true even for an invalid code, so TextView skips its default Done
                    // handling; other actions return false and keep it.
                    true
                } else {
                    false
                }
            }
            else -> {
                val searchFragment = fragment as SearchFragment
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFragment.presenter.onSearchSubmit(searchFragment.searchQueryText)
                    true
                } else {
                    false
                }
            }
        }
    }
}
