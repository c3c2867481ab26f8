package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource

class GetCurrentEmployeeFactory(
    employeeProfileDataSourceProvider: vh.g_2<ProfileDataSource>
) : vh.c_2<GetCurrentEmployee> {
    private val employeeProfileDataSourceProvider: mi.a_2<ProfileDataSource> = employeeProfileDataSourceProvider

    /**
     * Creates a new GetCurrentEmployee per call from the current provider value.
     */
    override fun get(): GetCurrentEmployee {
        return GetCurrentEmployee(employeeProfileDataSourceProvider.get())
    }
}
