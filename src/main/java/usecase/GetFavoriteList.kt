/*
 * Fetches one list by id from the data source and returns its Single without mapping.
 */
package usecase

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** One favourite list, the header of its details screen. */
class GetFavoriteList(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<GetFavoriteList.Params, Single<FavoriteList>>() {

    /**
     * An unknown id is not handled here; whatever error getList emits reaches the caller.
     */
    override fun execute(params: Params): Single<FavoriteList> = favoriteListDataSource.getList(params.listId)

    class Params(val listId: String)
}
