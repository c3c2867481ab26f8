/*
 * Turns the cart reloaded after a merge into a Single<Boolean> computed from the pre-merge local
 * cart and that new list.
 */
package ru.dalvoza.domain.auth

import callables.IndexedCallable
import io.reactivex.Single
import ru.dalvoza.domain.cart.ShortCartProduct

class CartChangeMapper(
        private val catalogCartDataSources: CatalogCartDataSources,
        private val localCart: List<ShortCartProduct>
) : (List<ShortCartProduct>) -> Single<Boolean> {
    override fun invoke(it: List<ShortCartProduct>): Single<Boolean> {
        // fromCallable defers the call until subscription and turns a thrown exception into an
        // error of the Single.
        return Single.fromCallable(IndexedCallable(3, localCart, it))
    }
}
