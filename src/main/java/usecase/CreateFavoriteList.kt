/*
 * Passes the chosen name to the data source's createList and returns the created list it emits.
 */
package usecase

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteList
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** Creates a favourite list with the given name. */
class CreateFavoriteList(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<CreateFavoriteList.Params, Single<FavoriteList>>() {

    /**
     * The name goes through as given, with no trimming or blank check at this step.
     */
    override fun execute(params: Params): Single<FavoriteList> = favoriteListDataSource.createList(params.name)

    class Params(val name: String)
}
