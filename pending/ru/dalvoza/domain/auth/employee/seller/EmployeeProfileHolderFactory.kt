package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource

class EmployeeProfileHolderFactory(
    employeeProfileDataSourceProvider: vh.g_2<ProfileDataSource>
) : vh.c_2<EmployeeProfileHolder> {
    private val employeeProfileDataSourceProvider: mi.a_2<ProfileDataSource> = employeeProfileDataSourceProvider

    /**
     * Builds a new holder on every call.
     */
    override fun get(): EmployeeProfileHolder {
        return EmployeeProfileHolder(employeeProfileDataSourceProvider.get())
    }
}
