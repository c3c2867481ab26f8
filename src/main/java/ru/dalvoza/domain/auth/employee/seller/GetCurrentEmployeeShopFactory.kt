/*
 * Dagger factory that produces a new GetCurrentEmployeeShop on each get(), pulling both data
 * sources from their providers at call time. A companion create() builds the factory itself from
 * the same two providers.
 */
package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource

class GetCurrentEmployeeShopFactory(
    employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource>,
    employeeShopsDataSourceProvider: javax.inject.Provider<EmployeeShopsDataSource>
) : dagger.internal.Factory<GetCurrentEmployeeShop> {
    private val employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource> = employeeProfileDataSourceProvider
    private val employeeShopsDataSourceProvider: javax.inject.Provider<EmployeeShopsDataSource> = employeeShopsDataSourceProvider

    override fun get(): GetCurrentEmployeeShop {
        // Both providers are read anew on every get(), so whether use cases share data sources is
        // decided by each provider's scope.
        val employeeProfileDataSource = employeeProfileDataSourceProvider.get()
        val employeeShopsDataSource = employeeShopsDataSourceProvider.get()
        return GetCurrentEmployeeShop(employeeProfileDataSource, employeeShopsDataSource)
    }

    companion object {
        /**
         * Gives the same result as calling the constructor, with no caching: every call returns a
         * separate factory wrapping the given providers.
         */
        fun create(
            employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource>,
            employeeShopsDataSourceProvider: javax.inject.Provider<EmployeeShopsDataSource>
        ): GetCurrentEmployeeShopFactory {
            return GetCurrentEmployeeShopFactory(
                employeeProfileDataSourceProvider,
                employeeShopsDataSourceProvider
            )
        }
    }
}
