package ru.dalvoza.favorites.list.change

import app.catalog.DelayedRetryUseCase
import app.catalog.TextValue
import io.reactivex.Single

class ChangeFavoriteListPresenterGetTagsClosure(
    private val presenter: ChangeFavoriteListPresenter
) : (Int) -> Single<List<TextValue>> {

    /**
     * The retry count is wrapped in RetryParams, so retrying reissues the same tags request.
     */
    override operator fun invoke(retry: Int) =
        presenter.getFavoriteListTags.executeWithRetry(DelayedRetryUseCase.RetryParams(retry))
}
