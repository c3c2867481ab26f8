package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource

class GetCurrentEmployeeShopFactory(
    employeeProfileDataSourceProvider: vh.g_2<ProfileDataSource>,
    employeeShopsDataSourceProvider: vh.g_2<EmployeeShopsDataSource>
) : vh.c_2<GetCurrentEmployeeShop> {
    private val employeeProfileDataSourceProvider: mi.a_2<ProfileDataSource> = employeeProfileDataSourceProvider
    private val employeeShopsDataSourceProvider: mi.a_2<EmployeeShopsDataSource> = employeeShopsDataSourceProvider

    /**
     * Each get() pulls fresh dependencies from the providers and builds a new use case instance.
     */
    override fun get(): GetCurrentEmployeeShop {
        val employeeProfileDataSource = employeeProfileDataSourceProvider.get()
        val employeeShopsDataSource = employeeShopsDataSourceProvider.get()
        return GetCurrentEmployeeShop(employeeProfileDataSource, employeeShopsDataSource)
    }

    companion object {
        /**
         * Same as the constructor; exists so callers can build the factory without calling the
         * constructor directly.
         */
        fun create(
            employeeProfileDataSourceProvider: vh.g_2<ProfileDataSource>,
            employeeShopsDataSourceProvider: vh.g_2<EmployeeShopsDataSource>
        ): GetCurrentEmployeeShopFactory {
            return GetCurrentEmployeeShopFactory(
                employeeProfileDataSourceProvider,
                employeeShopsDataSourceProvider
            )
        }
    }
}
