/*
 * Dagger factory that creates a new GetCurrentEmployee on each get() call.
 */
package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource

class GetCurrentEmployeeFactory(
    employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource>
) : dagger.internal.Factory<GetCurrentEmployee> {
    private val employeeProfileDataSourceProvider: javax.inject.Provider<ProfileDataSource> = employeeProfileDataSourceProvider

    override fun get(): GetCurrentEmployee {
        // The data source is resolved per call, so sharing between instances follows the
        // provider's scope.
        return GetCurrentEmployee(employeeProfileDataSourceProvider.get())
    }
}
