/*
 * Dagger factory that builds a new EmployeeProfileHolder on each get() call.
 */
package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource

class EmployeeProfileHolderFactory(
    employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource>
) : dagger.internal.Factory<EmployeeProfileHolder> {
    private val employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource> = employeeProfileDataSourceProvider

    override fun get(): EmployeeProfileHolder {
        // The provider is queried on every call, so whether holders share a data source depends on
        // the provider's scope.
        return EmployeeProfileHolder(employeeProfileDataSourceProvider.get())
    }
}
