package ru.dalvoza.domain.catalog

import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.auth.AuthDataSource

class AddFavoriteProduct(
    val authDataSource: AuthDataSource,
    val catalogDataSource: CatalogDataSource
) : InputSource<AddFavoriteProduct.Params>() {
    class Params(val productId: String)

    /**
     * Profile loading runs first; the favorite change only starts once loadProfile emits, and an
     * error there skips it.
     */
    override fun execute(params: Params): SingleFlatMapCompletable<Boolean> {
        return SingleFlatMapCompletable(
            authDataSource.loadProfile(),
            FunctionAdapter(1, AddFavoriteProductExecuteClosure(this, params))
        )
    }
}
