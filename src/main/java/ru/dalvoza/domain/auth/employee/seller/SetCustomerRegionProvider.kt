/*
 * Dagger factory that builds a SetCustomerRegion from three providers. Each get() call pulls a
 * dependency from every provider and passes them to a new SetCustomerRegion in constructor order.
 */
package ru.dalvoza.domain.auth.employee.seller

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthStateUseCase
import ru.dalvoza.domain.auth.AuthStateUseCaseFactory

class SetCustomerRegionProvider(
    customerAuthDataSource: Provider<AuthDataSource>,
    getEmployeeShopRegion: Provider<GetEmployeeShopRegion>,
    isEmployeeRegionOverriden: AuthStateUseCaseFactory
) : Factory<SetCustomerRegion> {
    val customerAuthDataSource: Provider<AuthDataSource> = customerAuthDataSource
    val getEmployeeShopRegion: Provider<GetEmployeeShopRegion> = getEmployeeShopRegion
    /**
     * The assignment compiles only because AuthStateUseCaseFactory is itself a
     * Provider<AuthStateUseCase>, so the factory is stored and used directly as that provider.
     */
    val isEmployeeRegionOverriden: Provider<AuthStateUseCase> = isEmployeeRegionOverriden

    override fun get(): SetCustomerRegion {
        return SetCustomerRegion(customerAuthDataSource.get(), getEmployeeShopRegion.get(), isEmployeeRegionOverriden.get())
    }
}
