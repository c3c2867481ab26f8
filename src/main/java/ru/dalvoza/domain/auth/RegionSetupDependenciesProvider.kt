/*
 * A factory that builds a RegionSetupDependencies on each get() by resolving its four inputs in
 * constructor order.
 */
package ru.dalvoza.domain.auth

import app.auth.AuthSource
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegionProvider
import javax.inject.Provider
import dagger.internal.Factory

/**
 * setCustomerRegion is a SetCustomerRegionProvider rather than a javax Provider, but it is read
 * the same way through get().
 */
class RegionSetupDependenciesProvider(
    private val employeeAuthDataSource: Provider<AuthSource>,
    private val setCustomerRegion: SetCustomerRegionProvider,
    private val authDataSource: Provider<AuthDataSource>,
    private val dispatchers: Provider<CoroutineDispatchers>
) : Factory<RegionSetupDependencies> {

    /**
     * Nothing is cached here, so two calls build two holders. Their inner values may still be
     * shared if their providers share them.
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
