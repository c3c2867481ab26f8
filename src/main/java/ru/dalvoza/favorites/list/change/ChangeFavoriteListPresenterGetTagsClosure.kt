package ru.dalvoza.favorites.list.change

import app.catalog.TextValue
import io.reactivex.Single
import ru.dalvoza.domain.common.Page
import usecase.GetFavoriteListTags

class ChangeFavoriteListPresenterGetTagsClosure(
    private val presenter: ChangeFavoriteListPresenter
) : (Int) -> Single<Page<TextValue>> {

    /**
     * The page number is wrapped in the use case's params, so retrying a page reissues the same
     * tags request.
     */
    override operator fun invoke(page: Int) =
        presenter.getFavoriteListTags.execute(GetFavoriteListTags.Params(page))
}
