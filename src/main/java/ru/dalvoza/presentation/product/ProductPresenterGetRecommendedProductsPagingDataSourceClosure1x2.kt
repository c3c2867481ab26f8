/*
 * Extracts the items list from a loaded page and drops the rest of the page.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.common.Page

internal object ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x2 : (Page<*>) -> List<*> {
    override fun invoke(page: Page<*>): List<*> =
        page.items
}
