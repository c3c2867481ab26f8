package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource

class GetEmployeeShopRegionFactory(
    dispatchersProvider: vh.g_2<CoroutineDispatchers>,
    employeeProfileDataSourceProvider: vh.g_2<ProfileDataSource>,
    employeeShopsDataSourceProvider: vh.g_2<EmployeeShopsDataSource>,
    customerAuthDataSourceProvider: vh.g_2<AuthDataSource>
) : vh.c_2<GetEmployeeShopRegion> {
    private val dispatchersProvider: mi.a_2<CoroutineDispatchers> = dispatchersProvider
    private val employeeProfileDataSourceProvider: mi.a_2<ProfileDataSource> = employeeProfileDataSourceProvider
    private val employeeShopsDataSourceProvider: mi.a_2<EmployeeShopsDataSource> = employeeShopsDataSourceProvider
    private val customerAuthDataSourceProvider: mi.a_2<AuthDataSource> = customerAuthDataSourceProvider

    /**
     * Dependencies are fetched in constructor order; each call returns a new
     * GetEmployeeShopRegion.
     */
    override fun get(): GetEmployeeShopRegion {
        val dispatchers = dispatchersProvider.get()
        val employeeProfileDataSource = employeeProfileDataSourceProvider.get()
        val employeeShopsDataSource = employeeShopsDataSourceProvider.get()
        val customerAuthDataSource = customerAuthDataSourceProvider.get()
        return GetEmployeeShopRegion(
            dispatchers, employeeProfileDataSource,
            employeeShopsDataSource, customerAuthDataSource
        )
    }
}
