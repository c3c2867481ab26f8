package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2

class GetProduct(
    private val catalogDataSource: CatalogDataSource
) : a_2() {
    /**
     * Default page size of 10; a public var, so callers may reassign it.
     */
    var pageSize = 10

    /**
     * The constructor arguments are not stored as properties, so they cannot be read back later.
     */
    class Params(
        productId: String,
        page: Int
    )
}
