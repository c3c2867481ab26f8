package ru.dalvoza.domain.shop

import io.reactivex.Single

class GetShopsByIds(private val shopsDataSource: ShopsDataSource) {
    // An empty id set is answered without querying the data source.
    operator fun invoke(ids: LinkedHashSet<String>): Single<List<Shop>> =
        if (ids.isEmpty()) {
            Single.just(emptyList())
        } else {
            // Loads every shop and keeps those whose id is in the set; ids with no matching shop
            // are dropped silently.
            shopsDataSource.getShops().map { shops ->
                shops.filter { shop -> ids.contains(shop.id) }
            }
        }
}
