package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2

class GetCategory(
    private val catalogDataSource: CatalogDataSource
) : a_2() {

    /**
     * categoryId is a plain parameter with no val, so it is not retained.
     */
    class Params(categoryId: String)
}
