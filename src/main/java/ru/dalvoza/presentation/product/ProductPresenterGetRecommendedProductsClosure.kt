/*
 * Retries loading recommended products: it increments the source's retryCount, then dispatches a
 * load again with the source's stored loadPageCallback.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.recyclerview.paging.ItemPagingDataSource

internal class ProductPresenterGetRecommendedProductsClosure(private val source: ItemPagingDataSource) : () -> Unit {
    override fun invoke() {
        source.retryCount++
        source.dispatchLoad(source.loadPageCallback)
    }
}
