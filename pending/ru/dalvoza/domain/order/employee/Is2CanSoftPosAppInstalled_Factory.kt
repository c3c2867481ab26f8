package ru.dalvoza.domain.order.employee

import inject.InstanceProvider
import ru.dalvoza.domain.common.CommonDataSource
import di.DataSourceProvider
import di.InstanceFactory

class Is2CanSoftPosAppInstalled_Factory(
    commonDataSource: DataSourceProvider<CommonDataSource>
) : InstanceFactory<Is2CanSoftPosAppInstalled> {

    /**
     * Kept as the wider InstanceProvider type, so get() needs nothing specific to
     * DataSourceProvider.
     */
    val commonDataSourceProvider: InstanceProvider<CommonDataSource> = commonDataSource

    /**
     * Each call builds a new instance around whatever the provider returns.
     */
    override fun get(): Is2CanSoftPosAppInstalled = Is2CanSoftPosAppInstalled(commonDataSourceProvider.get())

}
