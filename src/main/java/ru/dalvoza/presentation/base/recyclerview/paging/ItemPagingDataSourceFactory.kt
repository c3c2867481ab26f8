/*
 * Supplies Paging with the ItemPagingDataSource given at construction and returns that same
 * instance from every create call.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import androidx.paging.DataSource

internal class ItemPagingDataSourceFactory(val pagingDataSource: ItemPagingDataSource) : DataSource.Factory<Int, Any>() {
    override fun create(): DataSource<Int, Any> {
        return pagingDataSource
    }
}
