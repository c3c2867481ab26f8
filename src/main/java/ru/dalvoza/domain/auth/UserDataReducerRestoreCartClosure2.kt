/*
 * Given the network cart, loads the local cart through cartDataSource and passes both to
 * RestoreCartMergeMapper, so the merge uses the network list captured before this local load.
 */
package ru.dalvoza.domain.auth

import io.reactivex.Single
import ru.dalvoza.domain.cart.ShortCartProduct

internal class UserDataReducerRestoreCartClosure2(
        private val catalogCartDataSources: CatalogCartDataSources,
        private val userId: String
) : (List<ShortCartProduct>) -> Single<AuthSession> {
    override fun invoke(networkCart: List<ShortCartProduct>): Single<AuthSession> {
        return catalogCartDataSources.cartDataSource.loadCart()
                .flatMap(CatalogCartDataSources.FunctionWrapper(RestoreCartMergeMapper(networkCart, catalogCartDataSources, userId)))
    }
}
