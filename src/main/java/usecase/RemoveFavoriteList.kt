/*
 * Chooses between two data source calls by whether a product id is present, so one use case serves
 * both kinds of removal.
 */
package usecase

import io.reactivex.Completable
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** Removes one of the customer's favourite lists, or with a [Params.productId] that product from the list. */
class RemoveFavoriteList(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<RemoveFavoriteList.Params, Completable>() {

    /**
     * Example: Params("L1") removes the list L1, while Params("L1", "P9") removes only the product
     * P9 from L1.
     */
    override fun execute(params: Params): Completable =
        params.productId?.let { favoriteListDataSource.removeProduct(params.listId, it) } ?: favoriteListDataSource.removeList(params.listId)

    class Params(val listId: String, val productId: String? = null)
}
