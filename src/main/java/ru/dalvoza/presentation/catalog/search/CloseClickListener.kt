/*
 * The close icon's handler sends a back press through the activity's dispatcher on every click,
 * with no debounce window.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.View

/** The RETAIL toolbar's close icon: leaves the search screen. */
class CloseClickListener(private val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
