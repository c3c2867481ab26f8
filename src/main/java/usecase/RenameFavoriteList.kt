/*
 * Forwards a list id and a new name to the data source's renameList and returns the renamed list
 * it emits.
 */
package usecase

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** Gives a favourite list a new name. */
class RenameFavoriteList(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<RenameFavoriteList.Params, Single<FavoriteList>>() {

    /**
     * The name is passed as given, with no trimming here; an empty or duplicate name is left to
     * the data source.
     */
    override fun execute(params: Params): Single<FavoriteList> =
        favoriteListDataSource.renameList(params.listId, params.name)

    class Params(val listId: String, val name: String)
}
