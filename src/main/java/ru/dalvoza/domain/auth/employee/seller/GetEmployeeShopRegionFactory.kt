/*
 * Dagger factory for GetEmployeeShopRegion. It stores four providers and, on every get(), resolves
 * each one and passes the results to the use case constructor.
 */
package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource

class GetEmployeeShopRegionFactory(
    dispatchersProvider: javax.inject.Provider<CoroutineDispatchers>,
    employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource>,
    employeeShopsDataSourceProvider: javax.inject.Provider<EmployeeShopsDataSource>,
    customerAuthDataSourceProvider: javax.inject.Provider<AuthDataSource>
) : dagger.internal.Factory<GetEmployeeShopRegion> {
    private val dispatchersProvider: javax.inject.Provider<CoroutineDispatchers> = dispatchersProvider
    private val employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource> = employeeProfileDataSourceProvider
    private val employeeShopsDataSourceProvider: javax.inject.Provider<EmployeeShopsDataSource> = employeeShopsDataSourceProvider
    /**
     * Supplies the AuthDataSource that the use case calls to turn the shop's regionId into a
     * Region.
     */
    private val customerAuthDataSourceProvider: javax.inject.Provider<AuthDataSource> = customerAuthDataSourceProvider

    override fun get(): GetEmployeeShopRegion {
        // Each provider is asked once per get(), in constructor order; whether an instance is
        // fresh or shared depends on that provider's scope.
        val dispatchers = dispatchersProvider.get()
        val employeeProfileDataSource = employeeProfileDataSourceProvider.get()
        val employeeShopsDataSource = employeeShopsDataSourceProvider.get()
        val customerAuthDataSource = customerAuthDataSourceProvider.get()
        // Arguments are positional: dispatchers, profile, shops, auth. All four types differ, so a
        // swap fails to compile.
        return GetEmployeeShopRegion(
            dispatchers, employeeProfileDataSource,
            employeeShopsDataSource, customerAuthDataSource
        )
    }
}
