/*
 * Function of a Boolean that unstars the params' product through the use case's catalog data
 * source, passing the negated flag as onDevice.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import kotlin.jvm.internal.Lambda

internal class RemoveFavoriteProductExecuteClosure(
    private val useCase: RemoveFavoriteProductUseCase,
    private val params: RemoveFavoriteProductUseCase.Params
) : Lambda<CompletableSubscribeOn>(1), Function1<Boolean, CompletableSubscribeOn> {

    override fun invoke(profile: Boolean): CompletableSubscribeOn {
        // A value of true gives onDevice false, so the account's favourite is unstarred; false
        // unstars the device's.
        return useCase.catalogDataSource.setFavorite(!profile, params.productId)
    }
}
