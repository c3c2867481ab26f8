/*
 * After a page of recommendations arrives, clears the loading state for later pages and sets
 * progress visibility.
 */
package ru.dalvoza.presentation.product

internal class ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x4(
    private val page: Int,
    private val presenter: ProductPresenter
) : (List<*>) -> Unit {
    override fun invoke(items: List<*>) {
        if (page > 1) {
            presenter.view.setLoadingState(null)
        }
        // Example: page 1 with zero items hides progress, while page 1 with items or any later
        // page, even an empty one, shows it.
        if (page == 1 && items.isEmpty()) {
            presenter.view.setProgressVisible(false)
        } else {
            presenter.view.setProgressVisible(true)
        }
    }
}
