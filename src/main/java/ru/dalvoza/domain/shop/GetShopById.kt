/*
 * Wraps a single-id lookup as a use case: execute passes the id from its params straight to the
 * data source and returns that Single unchanged.
 */
package ru.dalvoza.domain.shop

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class GetShopById(
    private val shopsDataSource: ShopsDataSource
) : UseCase<GetShopById.GetShopByIdParams, Single<Shop>>() {

    class GetShopByIdParams(
        val shopId: String
    )

    override fun execute(params: GetShopByIdParams): Single<Shop> {
        return shopsDataSource.getShopById(params.shopId)
    }

}
