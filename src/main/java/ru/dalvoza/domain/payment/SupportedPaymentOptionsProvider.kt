/*
 * Provides SupportedPaymentOptions for dependency injection. It holds one provider per constructor
 * argument and builds a new instance on every get(), and a static create method builds the
 * provider itself.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder as DoesDeviceSupport2CanSoftPos
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired_Factory

/**
 * The constructor and create take the same five arguments in the same order.
 * IsSoftposRegistrationRequired arrives as its generated factory and is used as a plain Provider.
 */
class SupportedPaymentOptionsProvider(
    doesDeviceSupport2CanSoftPos: DataSourceProvider<DoesDeviceSupport2CanSoftPos>,
    applicationInfo: DataSourceProvider<ApplicationInfo>,
    isSoftposRegistrationRequired: IsSoftposRegistrationRequired_Factory,
    commonDataSource: DataSourceProvider<CommonDataSource>,
    dispatchers: DataSourceProvider<CoroutineDispatchers>,
) : Factory<SupportedPaymentOptions> {
    /**
     * The parameter is the aliased CommonDataSourceHolder type, stored under the name
     * doesDeviceSupport2CanSoftPos.
     */
    private val doesDeviceSupport2CanSoftPosProvider: Provider<DoesDeviceSupport2CanSoftPos> =
        doesDeviceSupport2CanSoftPos
    private val applicationInfoProvider: Provider<ApplicationInfo> = applicationInfo
    /**
     * IsSoftposRegistrationRequired_Factory is assigned to
     * Provider<IsSoftposRegistrationRequired>, so it has to implement that interface.
     */
    private val isSoftposRegistrationRequiredProvider: Provider<IsSoftposRegistrationRequired> =
        isSoftposRegistrationRequired
    private val commonDataSourceProvider: Provider<CommonDataSource> = commonDataSource
    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers

    /**
     * Every call asks each provider again, so scoping is left to the providers themselves. The
     * argument order has to match SupportedPaymentOptions' constructor.
     */
    override fun get(): SupportedPaymentOptions = SupportedPaymentOptions(
        doesDeviceSupport2CanSoftPosProvider.get(),
        applicationInfoProvider.get(),
        isSoftposRegistrationRequiredProvider.get(),
        commonDataSourceProvider.get(),
        dispatchersProvider.get(),
    )

    companion object {
        // @JvmStatic makes create callable from Java as a static method on the class, without
        // going through Companion.
        @JvmStatic
        fun create(
            doesDeviceSupport2CanSoftPos: DataSourceProvider<DoesDeviceSupport2CanSoftPos>,
            applicationInfo: DataSourceProvider<ApplicationInfo>,
            isSoftposRegistrationRequired: IsSoftposRegistrationRequired_Factory,
            commonDataSource: DataSourceProvider<CommonDataSource>,
            dispatchers: DataSourceProvider<CoroutineDispatchers>,
        ): SupportedPaymentOptionsProvider = SupportedPaymentOptionsProvider(
            doesDeviceSupport2CanSoftPos,
            applicationInfo,
            isSoftposRegistrationRequired,
            commonDataSource,
            dispatchers,
        )
    }
}
