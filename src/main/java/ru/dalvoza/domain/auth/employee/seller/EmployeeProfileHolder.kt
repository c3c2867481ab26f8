/*
 * Wraps one ProfileDataSource in a read-only property and adds no behaviour.
 */
package ru.dalvoza.domain.auth.employee.seller

import ru.dalvoza.domain.profile.employee.ProfileDataSource

class EmployeeProfileHolder(
    val employeeProfileDataSource: ProfileDataSource
)
