/*
 * When a page load is subscribed to, sets the view's loading state to PROCESS, but only for pages
 * after the first.
 */
package ru.dalvoza.presentation.product

import io.reactivex.disposables.Disposable
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState

internal class ProductPresenterGetRecommendedProductsPagingDataSourceClosure1x3(
    private val page: Int,
    private val presenter: ProductPresenter
) : (Disposable) -> Unit {
    override fun invoke(d: Disposable) {
        // Page 1 is skipped, so the first load never sets PROCESS here.
        if (page > 1) {
            presenter.view.setLoadingState(LoadingState.PROCESS)
        }
    }
}
