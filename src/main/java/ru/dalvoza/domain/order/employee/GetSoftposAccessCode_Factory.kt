/*
 * Creates a new GetSoftposAccessCode on every get(), passing whatever the stored
 * DeliveryDataSource provider returns then; no instance is kept.
 */
package ru.dalvoza.domain.order.employee

import delivery2.DeliveryDataSource
import javax.inject.Provider
import dagger.internal.Factory

class GetSoftposAccessCode_Factory(
    deliveryDataSource: Provider<DeliveryDataSource>
) : Factory<GetSoftposAccessCode> {

    val deliveryDataSourceProvider: Provider<DeliveryDataSource> = deliveryDataSource

    override fun get(): GetSoftposAccessCode = GetSoftposAccessCode(deliveryDataSourceProvider.get())

}
