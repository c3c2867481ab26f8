/*
 * Callbacks for a loaded page's counts and its delivered items.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

internal interface ItemsListener {

    fun onPageLoaded(totalCount: Int, itemsOnPageCount: Int)

    fun onItems(items: List<Any?>)
}
