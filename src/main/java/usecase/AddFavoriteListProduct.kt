/*
 * Forwards the list and product ids to the data source's addProduct, and the Completable completes
 * or fails exactly as the data source's does.
 */
package usecase

import io.reactivex.Completable
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource

/** Puts a product into one of the customer's favourite lists (the add-to-list sheet). */
class AddFavoriteListProduct(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<AddFavoriteListProduct.Params, Completable>() {

    /**
     * No checks here: empty or unknown ids reach the data source as given.
     */
    override fun execute(params: Params): Completable = favoriteListDataSource.addProduct(params.listId, params.productId)

    class Params(val listId: String, val productId: String)
}
