package ru.dalvoza.domain.order.employee

import delivery2.DeliveryDataSource
import inject.InstanceProvider
import di.DataSourceProvider
import di.InstanceFactory

class GetSoftposAccessCode_Factory(
    deliveryDataSource: DataSourceProvider<DeliveryDataSource>
) : InstanceFactory<GetSoftposAccessCode> {

    /**
     * Kept as the wider InstanceProvider type, so get() needs nothing specific to
     * DataSourceProvider.
     */
    val deliveryDataSourceProvider: InstanceProvider<DeliveryDataSource> = deliveryDataSource

    /**
     * Each call builds a new instance around whatever the provider returns.
     */
    override fun get(): GetSoftposAccessCode = GetSoftposAccessCode(deliveryDataSourceProvider.get())

}
