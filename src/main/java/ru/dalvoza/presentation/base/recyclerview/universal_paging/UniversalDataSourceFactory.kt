/*
 * Hands the paging library the data source given at construction, returning that same instance on
 * every create call.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

import androidx.paging.DataSource
import ru.dalvoza.domain.common.PageRequest

class UniversalDataSourceFactory<T : Any>(
    private val pagingDataSource: UniversalPageDataSource<T>
) : DataSource.Factory<PageRequest, T>() {

    override fun create(): DataSource<PageRequest, T> = pagingDataSource
}
