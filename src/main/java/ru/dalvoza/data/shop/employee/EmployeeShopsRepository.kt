/*
 * Loads outlets through the outlet API wrapped by network.prepareRequest, converts the DTOs into
 * domain shops with toShop, and subscribes on the io scheduler.
 */
package ru.dalvoza.data.shop.employee

import shops.EmployeeShopsDataSource
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.joinWithCommas
import ru.dalvoza.data.shop.OutletDto
import ru.dalvoza.data.shop.ShopDto
import ru.dalvoza.data.shop.toShop
import ru.dalvoza.domain.common.Page
import shops.api.OutletApi

class EmployeeShopsRepository(
    private val network: Network,
    private val shopsApi: OutletApi,
    private val schedulers: RxSchedulers
) : EmployeeShopsDataSource {

    override fun getShop(shopId: String) = network.prepareRequest(shopsApi.getOutlet(shopId)).map(OutletDto::toShop).subscribeOn(schedulers.io())

    /**
     * All IDs go out in one request as a single comma-joined string, with null for the other two
     * parameters; the Page's count is dropped and only the converted items are emitted.
     */
    override fun getShops(shopIds: Set<String>) = network.prepareRequest(shopsApi.listOutlets(shopIds.joinWithCommas(), null, null)).map { Page(it.results.map(ShopDto::toShop), it.count) }.map { it.items }.subscribeOn(schedulers.io())
}
