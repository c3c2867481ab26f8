/*
 * Reports each loaded page to the items listener, passing page.count and the size of page.items.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.common.Page
import ru.dalvoza.presentation.base.recyclerview.paging.ItemsListener

internal class ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x1(
    private val itemsListener: ItemsListener
) : (Page<*>) -> Unit {
    override fun invoke(page: Page<*>) {
        itemsListener.onPageLoaded(page.count, page.items.size)
    }
}
