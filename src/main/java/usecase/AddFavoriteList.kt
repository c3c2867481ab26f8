/*
 * A thin use case: execute forwards the list id to the favourite list data source's saveList and
 * returns its Single unchanged.
 */
package usecase

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** Saves a favourite list (another's, opened by its link) to the customer's own lists. */
class AddFavoriteList(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<AddFavoriteList.Params, Single<FavoriteList>>() {

    /**
     * The emitted list and any error are exactly what saveList produces; nothing is checked or
     * mapped here.
     */
    override fun execute(params: Params): Single<FavoriteList> = favoriteListDataSource.saveList(params.listId)

    class Params(val listId: String)
}
