/*
 * Declares the search-opening call; its defaults are the right side and no query, so a caller may
 * pass only the router.
 */
package ru.dalvoza

import app.navigation.DefaultRouter

/**
 * Opens the catalog search on the router of the screen that asks for it (CatalogFactory.getCoordinator()).
 */
interface CatalogCoordinator {

    fun showSearch(router: DefaultRouter, appearSide: SearchAppearSide = SearchAppearSide.RIGHT, query: String? = null)

    enum class SearchAppearSide { RIGHT }
}
