/*
 * Pages through one list's products by forwarding the list id and page number to the data source.
 */
package usecase

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.favorite.FavoriteListDataSource
import ru.dalvoza.domain.common.Page

/** A favourite list's products, a page at a time. */
class GetFavoriteListProducts(
    private val favoriteListDataSource: FavoriteListDataSource,
) : UseCase<GetFavoriteListProducts.Params, Single<Page<Product>>>() {

    override fun execute(params: Params): Single<Page<Product>> =
        favoriteListDataSource.getListProducts(params.listId, params.page)

    /**
     * The page number is forwarded untouched; whether pages count from 0 or 1 is up to the data
     * source.
     */
    class Params(val listId: String, val page: Int)
}
