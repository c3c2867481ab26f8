/*
 * Use case that returns, as a Single, the employee cached by the profile data source.
 */
package ru.dalvoza.domain.auth.employee.seller

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.ProfileDataSource

class GetCurrentEmployee(private val employeeProfileDataSource: ProfileDataSource) :
    UseCase<SharedInstanceHolder, Single<Employee>>() {

    /**
     * params is ignored; the result is exactly what getCachedEmployee() returns, errors included.
     */
    override fun execute(params: SharedInstanceHolder): Single<Employee> {
        return employeeProfileDataSource.getCachedEmployee()
    }
}
