package ru.dalvoza.domain.catalog

import android.support.v4.media.a_2

/**
 * Use case with Unit params whose only dependency is the catalog data source.
 */
class CatalogCacheUseCase(private val catalogDataSource: CatalogDataSource) : a_2<Unit, Any>()
