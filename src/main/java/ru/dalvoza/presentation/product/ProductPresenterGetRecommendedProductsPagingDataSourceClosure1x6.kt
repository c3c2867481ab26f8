/*
 * On a failed recommendations page load, sets the view's loading state to ERROR and calls
 * setProgressVisible(true).
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

internal class ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x6(private val presenter: ProductPresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.view.setLoadingState(LoadingState.ERROR)
        presenter.view.setProgressVisible(true)
    }
}
