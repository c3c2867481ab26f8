/*
 * Creates a new Is2CanSoftPosAppInstalled on every get() from the stored provider;
 * IsSoftposRegistrationRequired_Factory takes this factory itself as a dependency source.
 */
package ru.dalvoza.domain.order.employee

import ru.dalvoza.domain.common.CommonDataSource
import javax.inject.Provider
import dagger.internal.Factory

class Is2CanSoftPosAppInstalled_Factory(
    commonDataSource: Provider<CommonDataSource>
) : Factory<Is2CanSoftPosAppInstalled> {

    val commonDataSourceProvider: Provider<CommonDataSource> = commonDataSource

    override fun get(): Is2CanSoftPosAppInstalled = Is2CanSoftPosAppInstalled(commonDataSourceProvider.get())

}
