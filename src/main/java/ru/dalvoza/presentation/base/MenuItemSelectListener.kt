/*
 * Callback that takes a selected menu item and returns a Boolean.
 */
package ru.dalvoza.presentation.base

import android.view.MenuItem

interface MenuItemSelectListener {
    fun onMenuItemSelected(item: MenuItem): Boolean
}
