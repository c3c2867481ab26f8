package ru.dalvoza.domain.order.employee

import inject.InstanceProvider
import ru.dalvoza.domain.common.CommonDataSource
import di.DataSourceProvider
import di.InstanceFactory

class CommonDataSourceHolder_Factory(
    commonDataSource: DataSourceProvider<CommonDataSource>
) : InstanceFactory<CommonDataSourceHolder> {

    /**
     * Kept as the wider InstanceProvider type, so get() needs nothing specific to
     * DataSourceProvider.
     */
    val commonDataSourceProvider: InstanceProvider<CommonDataSource> = commonDataSource

    /**
     * Each call builds a new holder around whatever the provider returns.
     */
    override fun get(): CommonDataSourceHolder = CommonDataSourceHolder(commonDataSourceProvider.get())

}
