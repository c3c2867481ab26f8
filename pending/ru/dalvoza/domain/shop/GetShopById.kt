package ru.dalvoza.domain.shop

import reactive.Single

class GetShopById(
    private val shopsDataSource: ShopsDataSource
) : android.support.v4.media.a_2<GetShopById.GetShopByIdParams, Single<Shop>>() {

    class GetShopByIdParams(
        val shopId: String
    )

    /**
     * Passes the id straight to the data source; no local checks or caching happen here.
     */
    override fun e(params: GetShopByIdParams): Single<Shop> {
        return shopsDataSource.getShopById(params.shopId)
    }

}
