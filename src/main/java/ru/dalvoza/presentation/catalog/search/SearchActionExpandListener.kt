/*
 * Listener for the toolbar search item that lets the search field expand and turns its collapse
 * into leaving the screen.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.MenuItem

/** Collapsing the toolbar search field (RETAIL style) leaves the search screen. */
class SearchActionExpandListener(private val fragment: SearchFragment) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    /**
     * Returning true lets the collapse go ahead while the back press leaves the screen.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        return true
    }
}
