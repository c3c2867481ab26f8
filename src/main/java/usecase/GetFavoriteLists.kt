/*
 * Pages through the customer's lists by forwarding the page number to the data source's getLists.
 */
package usecase

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.domain.common.Page

/** The customer's own favourite lists, a page at a time (the favourites' lists page). */
class GetFavoriteLists(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<GetFavoriteLists.Params, Single<Page<FavoriteList>>>() {

    override fun execute(params: Params): Single<Page<FavoriteList>> = favoriteListDataSource.getLists(params.page)

    /**
     * The page number is not validated here; a negative or out-of-range page reaches the data
     * source as is.
     */
    class Params(val page: Int)
}
