/*
 * Scrolls the presenter's view to the page's count, so a page with count 12 scrolls to position
 * 12.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.common.Page

internal class ProductPresenterShowRecommendedCountClosure constructor(private val presenter: ProductPresenter) : (Page<*>) -> Unit {

    override fun invoke(page: Page<*>) {
        presenter.view.scrollToPosition(page.count)
    }
}
