package ru.dalvoza.domain.auth

import app.auth.AuthSource
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegionProvider
import inject.DataSourceProvider
import inject.Factory

/**
 * Builds RegionSetupDependencies; arguments are positional, so their order must follow the
 * constructor: employee source, region setter, auth source, dispatchers.
 */
class RegionSetupDependenciesProvider(
    private val employeeAuthDataSource: DataSourceProvider<AuthSource>,
    private val setCustomerRegion: SetCustomerRegionProvider,
    private val authDataSource: DataSourceProvider<AuthDataSource>,
    private val dispatchers: DataSourceProvider<CoroutineDispatchers>
) : Factory<RegionSetupDependencies> {

    /**
     * Each call resolves all four providers again.
     */
    override fun get(): RegionSetupDependencies {
        return RegionSetupDependencies(
            employeeAuthDataSource.get(),
            setCustomerRegion.get(),
            authDataSource.get(),
            dispatchers.get()
        )
    }

}
