/*
 * Forwards the items of a loaded page to the listener through onItems.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.recyclerview.paging.ItemsListener

internal class ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x5(private val listener: ItemsListener) : (List<*>) -> Unit {
    override fun invoke(items: List<*>) {
        listener.onItems(items)
    }
}
