/*
 * Declares the presenter actions that the favorite pages screen and its listeners invoke.
 */
package ru.dalvoza.favorites

import ru.dalvoza.presentation.base.Presenter

interface FavoritePagesContract : Presenter {
    fun selectListsPage()
    fun onCreateListRequested()
    fun checkTabVisibility()
}
